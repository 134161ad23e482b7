/*
 * Completion handler for the task that yields the uploaded story image's download URL. On success
 * it writes a Story under reference/storyId and a StoryView under Story_LastTimestamp/userId, both
 * stamped with the server time, then closes the wait dialog, marks the story seen, adds reputation
 * and finishes the activity.
 */
package app.story;

import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.billing.WaitDialog;
import app.comments.ui2.PostAdapter;
import app.model.Story;
import app.model.StoryView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Stories.AddStoryActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.Map;

/**
 * Stores the story in the database once the image upload has finished.
 */
public class StoryUploadCompleteListener implements OnCompleteListener<Uri> {
    public final AddStoryActivity activity;
    public final String storyId;
    public final String userId;
    public final DatabaseReference reference;
    public final WaitDialog dialog;

    public StoryUploadCompleteListener(AddStoryActivity activity, 
String storyId, 
String userId, 
DatabaseReference databaseReference, 
WaitDialog waitDialog) {
        this.activity = activity;
        this.storyId = storyId;
        this.userId = userId;
        this.reference = databaseReference;
        this.dialog = waitDialog;
    }

    /**
     * Runs when the download-URL task finishes. On failure the wait dialog closes, the "failed"
     * toast is shown, and the activity stays open.
     */
    @Override
    public void onComplete(@NonNull Task<Uri> task) {
        if (task.isSuccessful()) {
            Uri downloadUri = task.getResult();
            activity.imageUrl = downloadUri.toString();
            // ServerValue.TIMESTAMP is replaced by the database's own clock on write, so both
            // records get server time, not device time; the StoryView copy is what
            // StoryStatusValueListener compares against the 24-hour window.
            Map timestamp = ServerValue.TIMESTAMP;
            Story story = new Story(storyId, activity.imageUrl, userId, timestamp, 0);
            // The writes are started without waiting for them; the activity finishes right after,
            // whether or not they succeed.
            reference.child(storyId).setValue(story);
            DatabaseReference storyRef = Home.appRef().child("Story_LastTimestamp").child(userId);
            StoryView storyView = new StoryView(storyId, timestamp);
            storyRef.setValue(storyView);
            dialog.dialog.dismiss();
            PostAdapter.setStorySeen(0, true);
            Home.addReputation(5, activity, true);
            activity.finish();
            // Returning here keeps the failure steps below from running after a success.
            return;
        }
        dialog.dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
    }
}

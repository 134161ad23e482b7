/*
 * Database listener that counts one share per user for a photo and then starts the share flow. On
 * a snapshot for the user's share marker that does not exist yet, it writes the marker and raises
 * the photo's share count in the database, in memory and on screen. Sharing starts in either case.
 */
package app.photo.actions;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.Photo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

public final class PhotoShareCountListener implements ValueEventListener {
    public final DatabaseReference ref;
    public final Photo photo;
    public final TextView shareCountTextview;
    public final Context context;
    public final Activity activity;

    public PhotoShareCountListener(DatabaseReference reference, Photo photo, TextView shareCountView, Context context, Activity activity) {
        this.ref = reference;
        this.photo = photo;
        this.shareCountTextview = shareCountView;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Count the share only once per user
        if (!snapshot.exists()) {
            // Writes the marker under Shares keyed by Home.userId() before the count.
            this.ref.child("PhotoInteraction").child(this.photo.getPhotoID()).child("Shares").child(Home.userId()).setValue(true);
            // The new count comes from the locally held photo, not from a database read, e.g. a
            // held count of 4 writes 5 to Photo/<id>/shareCount.
            long newCount = this.photo.getShareCount() + 1;
            this.ref.child("Photo").child(this.photo.getPhotoID()).child("shareCount").setValue(newCount);
            // Keeps the in-memory photo in step so a later share starts from the new count.
            this.photo.setShareCount(newCount);
            this.shareCountTextview.setText("" + newCount);
        }
        // Runs whether or not the share was counted, so repeat shares still open the share flow.
        PhotoActions.sharePhoto(this.photo.getImagePath(), this.photo.getPhotoID(), this.context, this.activity);
    }

    /**
     * On a cancelled read nothing is counted and no share is started.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

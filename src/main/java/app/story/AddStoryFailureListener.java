package app.story;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.evrovan.media.odomamedia.Stories.AddStoryActivity;

/**
 * Logs & shows toast whenever story upload fails.
 */
public class AddStoryFailureListener implements OnFailureListener {
    public final AddStoryActivity activity;

    public AddStoryFailureListener(AddStoryActivity activity) {
        this.activity = activity;
    }

    /**
     * The message goes to the log, a short toast and the stack trace. A null message still logs,
     * as "onFailure: null", because string concatenation writes null that way.
     */
    @Override
    public void onFailure(@NonNull Exception e) {
        Log.d("AddStoryActivity", "onFailure: " + e.getMessage());
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }
}

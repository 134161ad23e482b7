/*
 * Handles a failed upload or a failed download-URL request: it closes the wait dialog, shows the
 * exception message as a short toast and finishes the activity.
 */
package app.chat.messaging;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.billing.WaitDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

public class UploadFailureListener implements OnFailureListener {
    public final MessageActivity messageActivity;
    public final WaitDialog uploadDialog;

    public UploadFailureListener(MessageActivity messageActivity, WaitDialog uploadDialog) {
        this.messageActivity = messageActivity;
        this.uploadDialog = uploadDialog;
    }

    @Override public void onFailure(@NonNull Exception e) {
        uploadDialog.dialog.dismiss();
        Toast.makeText(messageActivity,e.getMessage(), Toast.LENGTH_SHORT).show();
        // Any failure closes the chat screen; it does not retry.
        messageActivity.finish();
    }
}

/*
 * Receives the uploaded file's download URL, closes the upload dialog and starts the block check
 * that decides whether the image message is sent.
 */
package app.chat.messaging;

import android.net.Uri;

import app.media.util.MediaUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

public class DownloadUrlListener implements OnSuccessListener {
    public final UploadSuccessListener uploadListener;

    public DownloadUrlListener(UploadSuccessListener uploadListener) {this.uploadListener = uploadListener;}

    @Override public void onSuccess(Object result) {
        // The cast fits the Task<Uri> that UploadSuccessListener attaches this listener to.
        Uri uri = (Uri) result;
        uploadListener.uploadDialog.dialog.dismiss();
        // The text is read from the input now, passed through MediaUtils.collapseNewlines, and
        // handed on; BlockCheckListener clears the input only after sending.
        String messageText = MediaUtils.collapseNewlines(MessageActivity.messageInput.getText().toString().trim());
        // A single read of BlockedUsers/partner/currentUser; if that node exists, the partner has
        // blocked the sender.
        Home.appRef().child("BlockedUsers").child(uploadListener.messageActivity.partnerId).child(Home.userId()).addListenerForSingleValueEvent(new BlockCheckListener(this, uri, messageText));
    }
}

/*
 * While a storage upload runs, shows its progress as a whole-number percentage in the wait
 * dialog's message view.
 */
package app.chat.messaging;

import app.billing.WaitDialog;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class UploadProgressListener implements OnProgressListener {
    public final MessageActivity messageActivity;
    public final WaitDialog uploadDialog;

    public UploadProgressListener(MessageActivity messageActivity, WaitDialog uploadDialog) {
        this.messageActivity = messageActivity;
        this.uploadDialog = uploadDialog;
    }

    @Override public void onProgress(Object snapshot) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) snapshot;
        // 100.00 makes the division floating-point, and the cast below truncates: 1536 of 2048
        // bytes gives 75.0, shown as 75%, and 2047 of 2048 gives about 99.95, shown as 99%.
        double progressPercent = (100.00 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
        uploadDialog.messageView.setText(messageActivity.getString(R.string.Uploaded) + ' ' + (int) progressPercent + '%');
    }
}

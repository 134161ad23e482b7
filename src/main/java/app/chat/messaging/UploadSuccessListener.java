/*
 * Runs when a storage upload finishes and asks storageRef for the file's download URL. On success,
 * DownloadUrlListener continues the send; on failure, UploadFailureListener closes the dialog and
 * the activity. It holds the activity, reference and dialog that the later listeners read back
 * through it.
 */
package app.chat.messaging;

import android.net.Uri;

import app.billing.WaitDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

public class UploadSuccessListener implements OnSuccessListener {
    public final MessageActivity messageActivity;
    public final StorageReference storageRef;
    public final WaitDialog uploadDialog;

    public UploadSuccessListener(MessageActivity messageActivity, StorageReference storageRef, WaitDialog uploadDialog) {
        this.messageActivity = messageActivity;
        this.storageRef = storageRef;
        this.uploadDialog = uploadDialog;
    }

    @Override public void onSuccess(Object result) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) result;
        // The URL comes from storageRef, the uploaded file's reference. A failure ends as a failed
        // upload does.
        Task<Uri> downloadUriTask = storageRef.getDownloadUrl();
        // Both listeners sit on the same task, so only one of them runs, depending on the outcome.
        downloadUriTask.addOnSuccessListener(new DownloadUrlListener(this));
        downloadUriTask.addOnFailureListener(new UploadFailureListener(messageActivity, uploadDialog));
    }
}

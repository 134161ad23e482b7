/*
 * Runs when the profile photo upload succeeds and requests the download URL of the editing
 * screen's photoRef. ProfilePhotoUploadListener then completes the change, using this object's
 * screen, user id and wait dialog.
 */
package app.comments.ui;

import app.billing.WaitDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.evrovan.media.odomamedia.Profile.EditProfile;

public class ProfilePhotoUrlListener implements OnSuccessListener {
    public final EditProfile activity;
    public final String userId;
    public final WaitDialog dialog;

    @Override
    public void onSuccess(Object result) {
        UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) result;
        this.activity.photoRef.getDownloadUrl().addOnSuccessListener(new ProfilePhotoUploadListener(this));
    }

    public ProfilePhotoUrlListener(EditProfile editProfile, String userId, WaitDialog dialog) {
        this.activity = editProfile;
        this.userId = userId;
        this.dialog = dialog;
    }
}

/*
 * Final step of a profile photo change, run with the download URL of the uploaded file. It writes
 * the URL to the user's profilePhoto field and to the screen's in-memory user. It then loads the
 * image, shows a toast, reveals the photo container and dismisses the wait dialog.
 */
package app.comments.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.media.util.MediaUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class ProfilePhotoUploadListener implements OnSuccessListener {
    public final ProfilePhotoUrlListener uploader;

    @Override
    public void onSuccess(Object result) {
        // The cast holds because this listener is registered on the getDownloadUrl task, whose
        // result is a Uri.
        Uri downloadUrl = (Uri) result;
        Log.v("DraugasD", "OK 2234");
        Home.appRef().child("Users").child(this.uploader.userId).child("profilePhoto").setValue(downloadUrl.toString());
        this.uploader.activity.user.setProfilePhoto(downloadUrl.toString());
        MediaUtils.loadImageSafely(this.uploader.activity, new ProfileUriImageLoader(this, downloadUrl));
        UtilActivity.showToast(Toast.makeText(this.uploader.activity, this.uploader.activity.getString(R.string.ProfileImageUpdated), Toast.LENGTH_SHORT));
        this.uploader.activity.binding.photoContainer.setVisibility(View.VISIBLE);
        this.uploader.dialog.dialog.dismiss();
    }

    public ProfilePhotoUploadListener(ProfilePhotoUrlListener uploader) {
        this.uploader = uploader;
    }
}

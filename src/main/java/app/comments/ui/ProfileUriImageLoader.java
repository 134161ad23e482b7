/*
 * Loads the Uri given at construction into the edit profile screen's photo view through Glide,
 * reached via the upload listener's uploader and its activity binding, with the default profile
 * picture as placeholder.
 */
package app.comments.ui;

import android.net.Uri;

import app.comments.ui2.RequestAction;

import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileUriImageLoader implements RequestAction {
    public final ProfilePhotoUploadListener uploadListener;
    public final Uri uri;

    /**
     * The URI passed in at construction is used, with no read back from the database.
     */
    @Override
    public final void apply(RequestManager glide) {
        // Glide receives the Uri's string form; uploadListener.uploader.activity must be set by
        // the time apply runs.
        glide.load(uri.toString())
                .placeholder(R.drawable.default_profile_pic)
                .into(uploadListener.uploader.activity.binding.photo);
    }

    public ProfileUriImageLoader(ProfilePhotoUploadListener uploadListener, Uri uri) {
        this.uploadListener = uploadListener;
        this.uri = uri;
    }
}

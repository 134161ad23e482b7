package app.comments.ui;

import android.net.Uri;

import app.comments.ui2.RequestAction;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileUriImageListener implements RequestAction {
    public final ProfilePhotoUploadListener editor;
    public final Uri uri;

    /**
     * The URI passed in at construction is used, with no read back from the database.
     */
    @Override
    public final void apply(RequestManager glide) {
        ProfilePhotoUploadListener uploadListener = editor;
        ((RequestBuilder) glide.load(uri.toString())
                .placeholder(R.drawable.default_profile_pic))
                .into(uploadListener.uploader.activity.binding.photo);
    }

    public ProfileUriImageListener(ProfilePhotoUploadListener editor, Uri uri) {
        this.editor = editor;
        this.uri = uri;
    }
}

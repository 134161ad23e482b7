package app.comments.ui;

import android.net.Uri;

import app.comments.ui2.RequestAction;

import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileUriImageListener implements RequestAction {
    public final ProfilePhotoUploadListener editor;
    public final Uri uri;

    /**
     * The URI passed in at construction is used, with no read back from the database.
     */
    @Override
    public final void apply(h_2 glide) {
        ProfilePhotoUploadListener uploadListener = editor;
        ((g_2) glide.o(uri.toString())
                .h(R.drawable.default_profile_pic))
                .v(uploadListener.uploader.activity.binding.profilePhoto);
    }

    public ProfileUriImageListener(ProfilePhotoUploadListener editor, Uri uri) {
        this.editor = editor;
        this.uri = uri;
    }
}

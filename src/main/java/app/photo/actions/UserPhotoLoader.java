/*
 * Glide request action that loads a user's profile photo URL into the ImageView, with the default
 * profile picture as the placeholder.
 */
package app.photo.actions;

import android.widget.ImageView;

import app.comments.ui2.RequestAction;
import app.model.UserProfile;
import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class UserPhotoLoader implements RequestAction {
    public final UserProfile user;
    public final ImageView imageView;

    @Override
    public final void apply(RequestManager requestManager) {

            // Reads the photo URL when the action runs, so a non-null user is required.
            requestManager.load(this.user.getProfilePhoto()).placeholder(R.drawable.default_profile_pic).into(this.imageView);

    }

    public UserPhotoLoader(UserProfile user, ImageView imageView) {
        this.user = user;
        this.imageView = imageView;
    }
}

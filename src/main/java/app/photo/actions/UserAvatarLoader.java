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

public final class UserAvatarLoader implements RequestAction {
    public final UserProfile user;
    public final ImageView imageView;

    @Override
    public final void apply(RequestManager requestManager) {

            // The user must be non-null, since its photo URL is read when the action runs.
            requestManager.load(this.user.getProfilePhoto()).placeholder(R.drawable.default_profile_pic).into(this.imageView);

    }

    public UserAvatarLoader(UserProfile user, ImageView imageView) {
        this.user = user;
        this.imageView = imageView;
    }
}

/*
 * Glide request step that loads a given user's profile photo into the user image of the
 * ViewComments screen, reached through its UserListener. The default profile picture shows while
 * loading.
 */
package app.comments.ui;

import app.comments.ui2.RequestAction;
import app.model.UserProfile;

import com.bumptech.glide.RequestManager;

import com.evrovan.media.odomamedia.Profile.ViewComments;
import com.evrovan.nnkphbs.sixnine.R;

public final class ViewCommentsImageLoader implements RequestAction {
    public final ViewComments.UserListener listener;
    public final UserProfile user;

    @Override
    public final void apply(RequestManager glide) {
        glide.load(this.user.getProfilePhoto())
                .placeholder(R.drawable.default_profile_pic)
                .into(this.listener.activity.binding.userImage);
    }

    public ViewCommentsImageLoader(ViewComments.UserListener listener, UserProfile profile) {
        this.listener = listener;
        this.user = profile;
    }
}

/*
 * Glide request step for the edit profile screen. It loads the current user's profile photo into
 * the screen's photo view and shows the default profile picture while loading.
 */
package app.comments.ui;

import app.comments.ui2.RequestAction;

import com.bumptech.glide.RequestManager;

import com.evrovan.media.odomamedia.Profile.EditProfile;
import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileEditImageLoader implements RequestAction {
    public final EditProfile.ProfileDataListener listener;

    @Override
    public final void apply(RequestManager glide) {
        glide.load(listener.activity.user.getProfilePhoto())
                .placeholder(R.drawable.default_profile_pic)
                .into(listener.activity.binding.photo);
    }

    public ProfileEditImageLoader(EditProfile.ProfileDataListener listener) {
        this.listener = listener;
    }
}

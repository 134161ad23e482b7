package app.photo.actions;

import android.widget.ImageView;

import app.comments.ui2.RequestAction;
import app.model.UserProfile;
import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Same as UserAvatarLoader: reads getProfilePhoto at apply time and passes default_profile_pic.
 */
public final class UserPhotoLoader implements RequestAction {
    public final UserProfile user;
    public final ImageView imageView;

    @Override
    public final void apply(h_2 it) {

            ((g_2) it.o(this.user.getProfilePhoto()).h(R.drawable.default_profile_pic)).v(this.imageView);

    }

    public UserPhotoLoader(UserProfile user, ImageView imageView) {
        this.user = user;
        this.imageView = imageView;
    }
}

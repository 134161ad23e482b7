package app.photo.actions;

import android.widget.ImageView;

import app.comments.ui2.RequestAction;
import app.model.UserProfile;
import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * The photo URL is read from the profile when apply runs, not at construction. A null user throws
 * there.
 */
public final class UserAvatarLoader implements RequestAction {
    public final UserProfile user;
    public final ImageView imageView;

    @Override
    public final void apply(h_2 it) {

            ((g_2) it.o(this.user.getProfilePhoto()).h(R.drawable.default_profile_pic)).v(this.imageView);

    }

    public UserAvatarLoader(UserProfile user, ImageView imageView) {
        this.user = user;
        this.imageView = imageView;
    }
}

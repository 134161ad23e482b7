package app.comments.ui;

import app.comments.ui2.RequestAction;
import app.model.UserProfile;

import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.media.odomamedia.Profile.ViewComments;
import com.evrovan.nnkphbs.sixnine.R;

public final class ViewCommentsImageListener implements RequestAction {
    public final ViewComments.UserListener listener;
    public final UserProfile user;

    /**
     * Uses the UserProfile given at construction rather than reading it at apply time. The target
     * is the comments screen's userPhoto view.
     */
    @Override
    public final void apply(h_2 glide) {
        ((g_2) glide.o(this.user.getProfilePhoto())
                .h(R.drawable.default_profile_pic))
                .v(this.listener.activity.binding.userPhoto);
    }

    public ViewCommentsImageListener(ViewComments.UserListener listener, UserProfile profile) {
        this.listener = listener;
        this.user = profile;
    }
}

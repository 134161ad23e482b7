package app.chat.actions;

import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui2.RequestAction;
import b.b.a.g_2;
import b.b.a.h_2;

/**
 * Reads profile.currentHolder when apply runs, not at construction. The image lands in whichever
 * holder is current at that moment.
 */
public final class ProfileImageLoader implements RequestAction {
    public ProfileImageLoader(final ChatOverviewAdapter profile) {
        this.profile = profile;
    }

    @Override
    public final void apply(final h_2 it) {
        ((g_2) it.m(R.drawable.applogo)
                        .h(R.drawable.default_profile_pic))
                        .v(profile.currentHolder.profileImage);
    }

    public final ChatOverviewAdapter profile;
}

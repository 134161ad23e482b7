package app.chat.actions;

import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui2.RequestAction;
import b.b.a.g_2;
import b.b.a.h_2;

/**
 * Uses profileName as the request's model rather than a URL. The image goes into the profileImage
 * of the holder captured at construction, even if that holder has since been rebound.
 */
public final class ProfileNameLoader implements RequestAction {
    public ProfileNameLoader(final String profileName, final ChatOverviewAdapter.ChatViewHolder profileHolder) {
        this.profileName = profileName;
        this.profileHolder = profileHolder;
    }

    @Override
    public final void apply(final h_2 it) {
        final g_2 request = it.k();
        // set the request's model directly
        request.F = this.profileName;
        request.I = true;
        ((g_2) request.h(R.drawable.default_profile_pic)).v(this.profileHolder.profileImage);
    }

    public final String profileName;
    public final ChatOverviewAdapter.ChatViewHolder profileHolder;
}

package app.chat.actions;

import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestManager;

/**
 * Reads adapter.currentHolder when apply runs, not at construction. The image lands in whichever
 * holder is current at that moment.
 */
public final class ProfileImageLoader implements RequestAction {
    public ProfileImageLoader(final ChatOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void apply(final RequestManager it) {
        it.load(R.drawable.applogo)
                        .placeholder(R.drawable.default_profile_pic)
                        .into(adapter.currentHolder.profileImage);
    }

    public final ChatOverviewAdapter adapter;
}

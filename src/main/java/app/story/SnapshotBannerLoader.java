package app.story;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Loads the user's picture into the story photo once the value listener returns.
 */
public final class SnapshotBannerLoader implements RequestAction {
    public final DataSnapshot snapshot;
    public final StoriesAdapter.ProfileViewHolder holder;

    public SnapshotBannerLoader(DataSnapshot snapshot, StoriesAdapter.ProfileViewHolder holder) {
        this.snapshot = snapshot;
        this.holder = holder;
    }

    /**
     * Same as SnapshotAvatarLoader except that the target is storyPhoto.
     * SnapshotBannerLoaderSecond is identical, so changing one alone makes the result depend on
     * isOwnStory.
     */
    @Override
    public final void apply(b.b.a.h_2 req) {
        DataSnapshot snap = snapshot;
        StoriesAdapter.ProfileViewHolder h = holder;
        b.b.a.g_2 builder = (b.b.a.g_2) req.n(snap.getValue()).h(R.drawable.default_profile_pic);
        builder.v(h.storyPhoto);
    }
}

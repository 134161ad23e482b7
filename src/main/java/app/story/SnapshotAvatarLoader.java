package app.story;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Loads avatar once the story value listener returns.
 */
public final class SnapshotAvatarLoader implements RequestAction {
    public final DataSnapshot snapshot;
    public final StoriesAdapter.ProfileViewHolder holder;

    public SnapshotAvatarLoader(DataSnapshot snapshot, StoriesAdapter.ProfileViewHolder holder) {
        this.snapshot = snapshot;
        this.holder = holder;
    }

    /**
     * Passes the raw snapshot value, not its string form as the listener-based loaders do, and
     * targets storyPhotoUnseen. SnapshotAvatarLoaderSecond does exactly the same.
     */
    @Override
    public final void apply(b.b.a.h_2 req) {
        DataSnapshot snap = snapshot;
        StoriesAdapter.ProfileViewHolder h = holder;
        b.b.a.g_2 builder = (b.b.a.g_2) req.n(snap.getValue()).h(R.drawable.default_profile_pic);
        builder.v(h.storyPhotoUnseen);
    }
}

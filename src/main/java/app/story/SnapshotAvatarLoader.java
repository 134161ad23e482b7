package app.story;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

/**
 * Loads avatar once the story value listener returns.
 */
public final class SnapshotAvatarLoader implements RequestAction {
    public final DataSnapshot snapshot;
    public final StoriesAdapter.StoryViewHolder holder;

    public SnapshotAvatarLoader(DataSnapshot snapshot, StoriesAdapter.StoryViewHolder holder) {
        this.snapshot = snapshot;
        this.holder = holder;
    }

    /**
     * Passes the raw snapshot value, not its string form as the listener-based loaders do, and
     * targets storyPhotoUnseen. SnapshotAvatarLoaderForStory does exactly the same.
     */
    @Override
    public final void apply(RequestManager req) {
        req.load(snapshot.getValue()).placeholder(R.drawable.default_profile_pic).into(holder.storyPhotoUnseen);
    }
}

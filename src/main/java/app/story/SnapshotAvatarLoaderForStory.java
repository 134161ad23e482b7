package app.story;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

/**
 * Loads avatar picture as the story value listener returns.
 */
public final class SnapshotAvatarLoaderForStory implements RequestAction {
    public final DataSnapshot snapshot;
    public final StoriesAdapter.StoryViewHolder holder;

    public SnapshotAvatarLoaderForStory(DataSnapshot snapshot, StoriesAdapter.StoryViewHolder holder) {
        this.snapshot = snapshot;
        this.holder = holder;
    }

    /**
     * Queued after SnapshotBannerLoaderForStory for an entry that shows a story. The target,
     * storyPhotoUnseen, and the default drawable match SnapshotAvatarLoader.
     */
    @Override
    public final void apply(RequestManager req) {
        req.load(snapshot.getValue()).placeholder(R.drawable.default_profile_pic).into(holder.storyPhotoUnseen);
    }
}

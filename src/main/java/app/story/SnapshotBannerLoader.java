package app.story;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

/**
 * Loads the user's picture into the story photo once the value listener returns.
 */
public final class SnapshotBannerLoader implements RequestAction {
    public final DataSnapshot snapshot;
    public final StoriesAdapter.StoryViewHolder holder;

    public SnapshotBannerLoader(DataSnapshot snapshot, StoriesAdapter.StoryViewHolder holder) {
        this.snapshot = snapshot;
        this.holder = holder;
    }

    /**
     * Same as SnapshotAvatarLoader except that the target is storyPhoto.
     * SnapshotBannerLoaderForStory is identical, so changing one alone makes the result depend on
     * showStory.
     */
    @Override
    public final void apply(RequestManager req) {
        req.load(snapshot.getValue()).placeholder(R.drawable.default_profile_pic).into(holder.storyPhoto);
    }
}

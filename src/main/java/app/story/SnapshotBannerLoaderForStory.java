package app.story;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

/**
 * Loads the user's picture into the story photo once the value listener returns.
 */
public final class SnapshotBannerLoaderForStory implements RequestAction {
    public final DataSnapshot snapshot;
    public final StoriesAdapter.StoryViewHolder holder;

    public SnapshotBannerLoaderForStory(DataSnapshot snapshot, StoriesAdapter.StoryViewHolder holder) {
        this.snapshot = snapshot;
        this.holder = holder;
    }

    /**
     * Queued first when showStory is set. It loads the same value into the same storyPhoto view
     * as SnapshotBannerLoader; only the queuing order differs.
     */
    @Override
    public final void apply(RequestManager req) {
        req.load(snapshot.getValue()).placeholder(R.drawable.default_profile_pic).into(holder.storyPhoto);
    }
}

package app.home.ui;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class StoryViewListener implements ValueEventListener {


    public final StoryQueryListener queryListener;
    public final String key;
    public final boolean isLast;

    public StoryViewListener(StoryQueryListener queryListener, String key, boolean isLast) {
        this.queryListener = queryListener;
        this.key = key;
        this.isLast = isLast;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshotStoryInteraction) {
        if (snapshotStoryInteraction.exists()) {
            FeedFragment.storyFlags.add(true);
        } else {
            FeedFragment.storyFlags.add(false);
        }
        FeedFragment.storyKeys.add(key);

        // The lookups return after StoryQueryListener has started them all, so the count reaches
        // 0 only once, on the last of them.
        if (--queryListener.pendingLookups == 0) {
            queryListener.feedFragment.loadPosts(queryListener.force);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // A failed lookup still counts as returned, so it does not hold back the feed.
        if (--queryListener.pendingLookups == 0) {
            queryListener.feedFragment.loadPosts(queryListener.force);
        }
    }
}

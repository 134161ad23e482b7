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

        if (isLast) {
            queryListener.feedFragment.loadPosts(queryListener.force);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}

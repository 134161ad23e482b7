package app.story;

import androidx.annotation.NonNull;

import app.media.util.MediaUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Loads the user's picture into both story photo views; the flag only changes the order.
 */
public class UserProfileValueListener implements ValueEventListener {
    public final StoriesAdapter adapter;
    public final boolean showStory;
    public final StoriesAdapter.StoryViewHolder holder;

    public UserProfileValueListener(StoriesAdapter adapter, boolean showStory, 
StoriesAdapter.StoryViewHolder holder) {
        this.adapter = adapter;
        this.showStory = showStory;
        this.holder = holder;
    }

    /**
     * Both branches load into storyPhoto and storyPhotoUnseen; showStory only picks which loader
     * is queued first. With no snapshot, nothing is queued and both views keep their content.
     */
    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            if (showStory) {
                MediaUtils.loadImageSafely(adapter.context, new SnapshotBannerLoaderForStory(snapshot, holder));
                MediaUtils.loadImageSafely(adapter.context, new SnapshotAvatarLoaderForStory(snapshot, holder));
                return;
            }
            MediaUtils.loadImageSafely(adapter.context, new SnapshotAvatarLoader(snapshot, holder));
            MediaUtils.loadImageSafely(adapter.context, new SnapshotBannerLoader(snapshot, holder));
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // No-op
    }
}

package app.story;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import app.model.Story;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Stories.StoryActivity;

/**
 * Retrieves all the stories and populates them into Adapter.
 */
public class StoriesValueListener implements ValueEventListener {
    public final StoryActivity activity;

    public StoriesValueListener(StoryActivity activity) {
        this.activity = activity;
    }

    /**
     * A missing node closes the activity. Otherwise each child younger than 24 hours is appended
     * to stories, and older ones are deleted from Story/userid/storyid; when none is younger, the
     * activity closes too.
     */
    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (!snapshot.exists()) {
            activity.close();
            return;
        }
        int read = 0;
        for (DataSnapshot data : snapshot.getChildren()) {
            read++;
            Story story = data.getValue(Story.class);
            // The cast assumes the stored timestamp reads back as a Long.
            long ts = (long) story.getTimestamp();
            // A story stamped 23 hours ago is kept; one stamped 25 hours ago is removed.
            long dayAgo = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;
            if (ts > dayAgo) {
                activity.stories.add(story);
            } else {
                Home.appRef().child("Story").child(story.getUserid()).child(story.getStoryid()).removeValue();
            }
            // Setup runs once, when the counter reaches the child count, whether or not that last
            // child is kept. With no child kept there is nothing to show, so the activity closes.
            if (read == snapshot.getChildrenCount()) {
                if (activity.stories.isEmpty()) {
                    activity.close();
                    return;
                }
                activity.storiesCount = activity.stories.size();
                activity.binding.storiesProgressView.setStoriesCount(activity.storiesCount);
                activity.binding.storiesProgressView.setStoryDuration(8000);
                activity.binding.storiesProgressView.setStoriesListener(activity);
                activity.showStory(activity.stories.get(0));
            }
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // No-op
    }
}

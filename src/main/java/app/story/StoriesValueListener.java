package app.story;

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
        int n = 0;
        for (DataSnapshot data : snapshot.getChildren()) {
            n++;
            Story story = data.getValue(Story.class);
            // The cast assumes the stored timestamp reads back as a Long.
            long ts = (long) story.getTimestamp();
            // 86400000 ms is 24 hours. A story stamped 23 hours ago is kept; one stamped 25 hours
            // ago is removed.
            long fruit = System.currentTimeMillis() - 86400000;
            if (ts > fruit) {
                activity.stories.add(story);
            } else {
                Home.appRef().child("Story").child(story.getUserid()).child(story.getStoryid()).removeValue();
            }
            long l = snapshot.getChildrenCount();
            // Setup runs once, when the counter reaches the child count, whether or not that last
            // child is kept. With no child kept there is nothing to show, so the activity closes.
            if (n == l) {
                if (activity.stories.isEmpty()) {
                    activity.close();
                    return;
                }
                StoryActivity owner = activity;
                int size = owner.stories.size();
                owner.storiesCount = size;
                StoryActivity a = activity;
                a.binding.storiesProgressView.setStoriesCount(a.storiesCount);
                activity.binding.storiesProgressView.setStoryDuration(8000);
                StoryActivity a1 = activity;
                a1.binding.storiesProgressView.setStoriesListener(a1);
                StoryActivity a2 = activity;
                Story story1 = a2.stories.get(0);
                a2.showStory(story1);
            }
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // No-op
    }
}

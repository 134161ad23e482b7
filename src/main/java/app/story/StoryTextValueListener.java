package app.story;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the fetched name in the matching username view.
 */
public class StoryTextValueListener implements ValueEventListener {
    public final boolean showStory;
    public final StoriesAdapter.StoryViewHolder holder;

    public StoryTextValueListener(StoriesAdapter adapter, boolean showStory, 
StoriesAdapter.StoryViewHolder holder) {
        this.showStory = showStory;
        this.holder = holder;
    }

    /**
     * Same view routing as StoryUsernameCacheListener, but with no cache and no background change. A
     * missing value leaves both views as they were.
     */
    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            String name = snapshot.getValue().toString();
            TextView view = holder.username;
            if (showStory) view = holder.usernameUnseen;
            view.setText(name);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // No-op
    }
}

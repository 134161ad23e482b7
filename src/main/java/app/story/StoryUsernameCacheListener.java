/*
 * Value listener that shows a fetched username in a story row and stores it in
 * PhotoActions.usernameCache under userId.
 */
package app.story;

import android.widget.TextView;

import androidx.annotation.NonNull;

import app.photo.actions.PhotoActions;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the fetched username and caches it.
 */
public class StoryUsernameCacheListener implements ValueEventListener {
    public final StoriesAdapter.StoryViewHolder holder;
    public final String userId;
    public final boolean showStory;

    public StoryUsernameCacheListener(StoriesAdapter adapter, StoriesAdapter.StoryViewHolder holder, String userId, boolean showStory) {
        this.holder = holder;
        this.userId = userId;
        this.showStory = showStory;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // Both name views lose their background on every result, found or not.
        holder.usernameUnseen.setBackgroundResource(0);
        holder.username.setBackgroundResource(0);
        if (snapshot.exists()) {
            String username = snapshot.getValue().toString();
            // Keyed by the userId given at construction, not by the snapshot key.
            PhotoActions.usernameCache.put(userId, snapshot.getValue().toString());
            TextView view = holder.username;
            // showStory routes the text to usernameUnseen instead of username.
            if (showStory) view = holder.usernameUnseen;
            view.setText(username);
        } else {
            // A missing name writes "-" to usernameUnseen only, whatever showStory is, so with
            // showStory false the username view is left unchanged.
            holder.usernameUnseen.setText("-");
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // No-op
    }
}

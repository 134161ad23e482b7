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
    public final boolean isOwn;

    public StoryUsernameCacheListener(StoriesAdapter adapter, StoriesAdapter.StoryViewHolder holder, String userId, boolean isOwn) {
        this.holder = holder;
        this.userId = userId;
        this.isOwn = isOwn;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // Both backgrounds are cleared before the existence check, so they go away even when no
        // value comes back.
        holder.usernameUnseen.setBackgroundResource(0);
        holder.username.setBackgroundResource(0);
        if (snapshot.exists()) {
            String count = snapshot.getValue().toString();
            // The value is cached under userId only when it exists. The "-" branch, which writes
            // to usernameUnseen, leaves the cache untouched.
            PhotoActions.usernameCache.put(userId, snapshot.getValue().toString());
            TextView v = holder.username;
            // isOwn routes the text to usernameUnseen instead of username.
            if (isOwn) v = holder.usernameUnseen;
            v.setText(count);
        } else {
            String defaultText = "-";
            holder.usernameUnseen.setText(defaultText);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // No-op
    }
}

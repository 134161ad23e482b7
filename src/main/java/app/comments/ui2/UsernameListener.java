/*
 * Handles a single-value username read for a LikeNotificationAdapter row. It removes the shimmer
 * background, shows the name or deleted_username, and stores found names in the adapter's
 * usernameCache under the userId given at construction.
 */
package app.comments.ui2;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.nnkphbs.sixnine.R;

public class UsernameListener implements ValueEventListener {

    public final LikeNotificationAdapter adapter;
    public final TextView nameView;
    public final String userId;

    public UsernameListener(LikeNotificationAdapter adapter, TextView nameView, String userId) {
        this.adapter = adapter;
        this.nameView = nameView;
        this.userId = userId;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // Cleared in both branches, so the placeholder never stays after a successful read.
        nameView.setBackgroundResource(0); // Shimmer weg
        if (snapshot.exists()) {
            // The value is turned into a string, so a non-string value is shown as its string
            // form.
            String username = snapshot.getValue().toString();
            // An empty value falls back to deleted_username, and that fallback is cached like a
            // real name.
            if (TextUtils.isEmpty(username)) {
                username = adapter.context.getString(R.string.deleted_username);
            }
            nameView.setText(username);
            adapter.usernameCache.put(userId, username);
        } else {
            // A missing node is not cached, so the next bind reads it again.
            nameView.setText(adapter.context.getString(R.string.deleted_username));
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}

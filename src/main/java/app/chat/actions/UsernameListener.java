/*
 * Fills a private row's username after the read started in onBindViewHolder, clearing the loading
 * bar first. A found name is shown and cached under the user id, so later binds skip the read. A
 * missing user shows "-" and is not cached, so it is read again on the next bind.
 */
package app.chat.actions;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class UsernameListener implements ValueEventListener {
    public final ChatOverviewAdapter adapter;
    public final ChatOverviewAdapter.ChatViewHolder holder;
    public final String userId;

    public UsernameListener(ChatOverviewAdapter adapter, ChatOverviewAdapter.ChatViewHolder holder, String userId) {
        this.adapter = adapter;
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        holder.username.setBackgroundResource(0); // clear the loading placeholder
        if (snapshot.exists()) {
            holder.username.setText(snapshot.getValue().toString());
            adapter.usernameCache.put(userId, snapshot.getValue().toString());
        } else {
            holder.username.setText("-");
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}

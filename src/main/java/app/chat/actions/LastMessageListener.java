/*
 * Completes the global row's preview once the author's username has been read. With a name it
 * shows "name: message"; if there is no name or the read fails, it shows just the message. Either
 * way it clears the loading background. It writes to adapter.currentHolder at callback time, which
 * is the holder most recently bound as the global row.
 */
package app.chat.actions;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.util.DatabaseHelper;

public class LastMessageListener implements ValueEventListener {
    public final ChatOverviewAdapter adapter;
    public final String lastMessage;

    public LastMessageListener(ChatOverviewAdapter adapter, String lastMessage) {
        this.adapter = adapter;
        this.lastMessage = lastMessage;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        adapter.currentHolder.messagePreview.setBackgroundResource(0);
        if (snapshot.exists()) {
            String username = snapshot.getValue().toString();
            adapter.currentHolder.messagePreview.setText(DatabaseHelper.stringBuilderOf(username, ": ").append(lastMessage).toString());
        } else {
            adapter.currentHolder.messagePreview.setText(lastMessage);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        adapter.currentHolder.messagePreview.setBackgroundResource(0);
        adapter.currentHolder.messagePreview.setText(lastMessage);
    }
}

package app.chat.actions;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Observes one chat's typing flag; a missing flag counts as not typing. The holder is looked up in
 * holdersByChatId on every change, and a chat with none shows nothing. A null username leaves the
 * typing text unchanged.
 */
public class TypingListener implements ValueEventListener {
    public final ChatOverviewAdapter adapter;
    public final String chatId;

    public TypingListener(ChatOverviewAdapter adapter, String chatId) {
        this.adapter = adapter;
        this.chatId = chatId;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        Log.v("DraugasD", "ll -- ok ...");

        // A chat whose row has been rebound to another chat has no holder to show it on.
        if (!adapter.holdersByChatId.containsKey(chatId)) return;
        boolean isTyping = false;
        if(snapshot.exists())
            isTyping = snapshot.getValue(Boolean.class);

        if(isTyping) {
            adapter.showTypingIndicator(adapter.holdersByChatId.get(chatId).messagePreview, adapter.holdersByChatId.get(chatId).typingHint, adapter.holdersByChatId.get(chatId).typingText, null);
        }
        else {
            adapter.crossFade(adapter.holdersByChatId.get(chatId).messagePreview, adapter.holdersByChatId.get(chatId).typingHint);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}

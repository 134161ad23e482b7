package app.chat.actions;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class SenderVerifiedListener implements ValueEventListener {

    final public ChatMessageAdapter.MessageViewHolder holder;

    public SenderVerifiedListener(ChatMessageAdapter host, ChatMessageAdapter.MessageViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The badge appears only if the node exists and the sender name is visible. Messages that
        // hide the name never show it, so the name's visibility must be set first.
        if ((snapshot.exists()) && (holder.senderNameText.getVisibility() == View.VISIBLE)){
            holder.verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedBadge.setVisibility(View.GONE);
        }
    }

}

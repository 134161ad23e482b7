package app.chat.actions;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;

public class SenderNameListener implements ValueEventListener {

    final public ChatNachrichtBasisklasse message;
    final public ChatMessageAdapter.MessageViewHolder holder;

    final public ChatMessageAdapter host;

    public SenderNameListener(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder, ChatNachrichtBasisklasse message){
        this.host = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Resource id 0 removes whatever background the name view had.
        holder.senderNameText.setBackgroundResource(0);
        // A sender without a name shows "-" and is looked up again on the next bind.
        if (!snapshot.exists()) {
            holder.senderNameText.setText("-");
            return;
        }
        holder.senderNameText.setText(snapshot.getValue().toString());
        // Caches the shown name keyed by the sender id.
        host.senderNames.put(host.senderIdOf(message), snapshot.getValue().toString());
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }

}

package app.chat.actions;

import androidx.annotation.NonNull;

import app.media.util.MediaUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Feeds every database snapshot to a DataSnapshotImageLoader for this holder. Errors are ignored and the
 * holder keeps what it shows.
 */
public class SenderPhotoListener implements ValueEventListener {

    final public ChatMessageAdapter.MessageViewHolder holder;
    final public ChatMessageAdapter host;

    public SenderPhotoListener(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder){
        this.host = adapter;
        this.holder = holder;
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Fires on every change, not just once.
        MediaUtils.loadImageSafely(host.context, new DataSnapshotImageLoader(snapshot, holder) );
    }

}

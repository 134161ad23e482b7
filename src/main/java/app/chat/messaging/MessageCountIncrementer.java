package app.chat.messaging;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

/**
 * Increments the GlobalChat message count in the Firebase database.
 */
public class MessageCountIncrementer implements ValueEventListener {

    public final MessageActivity activity;

    public MessageCountIncrementer(MessageActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // A missing count is treated as 0, so the first write is 1. A stored value must be a whole
        // number for the long cast.
        Long count;
        if (dataSnapshot.exists()) {
            count = (long) dataSnapshot.getValue();
        } else {
            count = (long) 0;
        }
        count += 1;
        activity.databaseRef.child("GlobalChat").child("MessageCount").setValue(count);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}

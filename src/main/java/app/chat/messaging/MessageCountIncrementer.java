package app.chat.messaging;

import androidx.annotation.NonNull;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

/**
 * Increments the GlobalChat message count in the Firebase database.
 */
public class MessageCountIncrementer implements ValueEventListener {

    public final MessageActivity activity;

    public MessageCountIncrementer(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Raised in a transaction on the count, so messages sent at about the same time each add
        // one. A missing count is treated as 0, so the first write is 1.
        DatabaseHelper.addToCount(activity.databaseRef.child("GlobalChat").child("MessageCount"), 1);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}

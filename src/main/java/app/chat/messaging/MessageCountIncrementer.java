package app.chat.messaging;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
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
        // Raised in a transaction on the count, so messages sent at about the same time each add
        // one. A missing count is treated as 0, so the first write is 1.
        activity.databaseRef.child("GlobalChat").child("MessageCount").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData countData) {
                Long count;
                if (countData.getValue() != null) {
                    count = countData.getValue(Long.class);
                } else {
                    count = (long) 0;
                }
                count += 1;
                countData.setValue(count);
                return Transaction.success(countData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
            }
        });
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}

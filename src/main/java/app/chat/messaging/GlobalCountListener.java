package app.chat.messaging;

import androidx.annotation.NonNull;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

/**
 * The activity argument is ignored. The count at Chats_Info/GLOBAL_CHAT_ID/MessagesCount is
 * raised by one whichever snapshot is read.
 */
public class GlobalCountListener implements ValueEventListener {
    public GlobalCountListener(MessageActivity a) {}
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // set up the messages count, in a transaction so messages sent at about the same time
        // each add one
        (DatabaseHelper.getReference("Chats_Info", "GLOBAL_CHAT_ID", "MessagesCount")).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData countData) {
                // Absent counts as 0, so the first write is 1.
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

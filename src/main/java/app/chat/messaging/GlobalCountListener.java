package app.chat.messaging;

import androidx.annotation.NonNull;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

/**
 * The activity argument is ignored. The count is written to
 * Chats_Info/GLOBAL_CHAT_ID/MessagesCount whichever snapshot is read.
 */
public class GlobalCountListener implements ValueEventListener {
    public GlobalCountListener(MessageActivity a) {}
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Absent counts as 0, so the first write is 1.
        Long count;
        if (dataSnapshot.exists()) {
            count = (long) dataSnapshot.getValue();
        } else {
            count = (long) 0;
        }
        count += 1;
        // set up the messages count
        (DatabaseHelper.getReference("Chats_Info", "GLOBAL_CHAT_ID", "MessagesCount"))
                .setValue(count);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}

package app.chat.messaging;

import androidx.annotation.NonNull;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

/**
 * The activity argument is ignored. The count at Chats_Info/GLOBAL_CHAT_ID/MessagesCount is
 * raised by one whichever snapshot is read.
 */
public class GlobalCountListener implements ValueEventListener {
    public GlobalCountListener(MessageActivity activity) {}
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // set up the messages count, in a transaction so messages sent at about the same time
        // each add one. Absent counts as 0, so the first write is 1.
        DatabaseHelper.addToCount(DatabaseHelper.getReference("Chats_Info", "GLOBAL_CHAT_ID", "MessagesCount"), 1);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}

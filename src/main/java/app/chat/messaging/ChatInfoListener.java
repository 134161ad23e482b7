/*
 * Receives a value change for a chat node and hands the value, as a string, to the activity's
 * loadChatInfo. The activity's partnerId and the chatId given at construction go with it.
 * Cancellation is ignored.
 */
package app.chat.messaging;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

public class ChatInfoListener implements ValueEventListener {

    public final MessageActivity activity;
    public final String chatId;

    public ChatInfoListener(MessageActivity activity, String chatId) {
        this.activity = activity;
        this.chatId = chatId;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // toString works on any stored type, so a stored number 5 arrives as "5".
        String value = dataSnapshot.getValue().toString();
        Home.userId();
        activity.loadChatInfo( activity.partnerId, value, chatId );
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}

package app.chat.messaging;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.chat.model.ChatConversation;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Listener on a chat's overview entry. If the entry exists, it updates the last-message fields and
 * raises the recipient's unread count. Otherwise it creates the entry.
 */
public class ChatScreenOverviewUpdater implements ValueEventListener {
    public final MessageActivity messageActivity; public final boolean senderIsUser1;
    public final String chatId; public final String messageText;
    public final String imageUrl; public final String firstUserId;
    public final String secondUserId;
    public ChatScreenOverviewUpdater(MessageActivity messageActivity, boolean senderIsUser1, String chatId, String messageText, String imageUrl, String firstUserId, String secondUserId) {
        this.messageActivity = messageActivity; this.senderIsUser1 = senderIsUser1; this.chatId = chatId; this.messageText = messageText;
        this.imageUrl = imageUrl; this.firstUserId = firstUserId; this.secondUserId = secondUserId;
    }
    @Override public void onDataChange(@NonNull DataSnapshot chatDBSnapshot) {
        // A message without text but with an image is shown as "photo"
        String lastMessage = TextUtils.isEmpty(messageText) && !TextUtils.isEmpty(imageUrl) ? messageActivity.getString(R.string.photo) : messageText;
        if(chatDBSnapshot.exists()) {
            // The unseen flag goes to the recipient, not the sender: when user 1 sends, user 2's
            // flag is set to false.
            if (senderIsUser1) {Home.appRef().child("ChatUebersicht").child(chatId).child("lastMessageSeenByUser2").setValue(false);}
            else {Home.appRef().child("ChatUebersicht").child(chatId).child("lastMessageSeenByUser1").setValue(false);}

            Home.appRef().child("ChatUebersicht").child(chatId).child("lastMessage").setValue(lastMessage);
            if (senderIsUser1) {Home.appRef().child("ChatUebersicht").child(chatId).child("lastMessageFromUser1").setValue(true);}
            else {Home.appRef().child("ChatUebersicht").child(chatId).child("lastMessageFromUser1").setValue(false);}
            // ServerValue.TIMESTAMP is filled in by the server, so the stored time does not depend
            // on the device clock.
            Home.appRef().child("ChatUebersicht").child(chatId).child("lastMessageTimestamp").setValue(ServerValue.TIMESTAMP);
            if (senderIsUser1) {
                // Raised in a transaction on the count alone, so overlapping sends each add one.
                Home.appRef().child("ChatUebersicht").child(chatId).child("countNewMessagesUser2").runTransaction(ChatOverviewUpdater.RAISE_UNREAD);
            } else {
                Home.appRef().child("ChatUebersicht").child(chatId).child("countNewMessagesUser1").runTransaction(ChatOverviewUpdater.RAISE_UNREAD);
            }
        } else {
            // No overview entry yet: create it
            boolean firstIsLower;
            // firstIsLower is true only when firstUserId sorts before secondUserId by
            // String.compareTo, e.g. "a1" before "b2". Equal IDs give false.
            if((firstUserId).compareTo(secondUserId)<0) {
                firstIsLower = true;
            } else {
                firstIsLower = false;
            }

            // These use the same -1 "none" marker read above. When firstIsLower is true, user 1
            // starts at -1 and user 2 at 1; otherwise it is the reverse.
            int countNewMessagesUser1 = (firstIsLower) ? -1 : 1;
            int countNewMessagesUser2 = (firstIsLower) ? 1 : -1;
            ChatConversation chatConversation = new ChatConversation(firstUserId,secondUserId,firstIsLower,!firstIsLower,lastMessage,firstIsLower,ServerValue.TIMESTAMP,countNewMessagesUser1,countNewMessagesUser2, chatId);
            // setValue writes the whole overview node in one call.
            Home.appRef().child("ChatUebersicht").child(chatId).setValue(chatConversation);
        }
    }
    @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
}

/*
 * Keeps the shared ChatUebersicht/chatId overview in step with a newly sent message. The snapshot
 * passed in only decides between updating an existing entry and creating it. When it exists, the
 * last message, its sender flag, the recipient's seen flag and the timestamp are written one by
 * one, and the recipient's unread counter is raised through the RAISE_UNREAD transaction.
 * Otherwise one ChatConversation is written for the whole node. User 1 is the participant whose id
 * sorts first, matching the chat id built by MessageSender.chatIdFor.
 */
package app.chat.messaging;

import app.chat.model.ChatConversation;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

public final class ChatOverviewUpdater implements ValueEventListener {
   public final boolean isSecondUser;
   public final String chatId;
   public final String lastMessage;
   public final String senderId;
   public final String receiverId;

   /**
    * Raises an unread counter by one: -1 marks a reset counter and restarts it at 1, any other
    * value is incremented, so 3 becomes 4. A count not read yet is taken as -1.
    */
   public static final Transaction.Handler RAISE_UNREAD = new Transaction.Handler() {
      @Override
      public Transaction.Result doTransaction(MutableData countData) {
         long value = countData.getValue() == null ? -1 : countData.getValue(Long.class);
         if (value != -1) {
            value++;
         } else {
            value = 1;
         }
         countData.setValue(value);
         // Firebase may call doTransaction again when the server value differs, and may first call
         // it with nothing cached, so the result must come only from countData.
         return Transaction.success(countData);
      }
      @Override
      public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) { }
   };

   public ChatOverviewUpdater(boolean isSecondUser, String chatId, String lastMessage, String senderId, String receiverId) {
      this.isSecondUser = isSecondUser;
      this.chatId = chatId;
      this.lastMessage = lastMessage;
      this.senderId = senderId;
      this.receiverId = receiverId;
   }

   @Override
   public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
      if (dataSnapshot.exists()) {
         // Chat already exists, update it
         if (isSecondUser) {
            Home.appRef().child("ChatUebersicht")
            .child(chatId)
            .child("lastMessageSeenByUser2")
            .setValue(false);
         } else {
            Home.appRef().child("ChatUebersicht")
            .child(chatId)
            .child("lastMessageSeenByUser1")
            .setValue(false);
         }
         Home.appRef().child("ChatUebersicht")
               .child(chatId)
               .child("lastMessage")
               .setValue(lastMessage);
         if (isSecondUser) {
            Home.appRef().child("ChatUebersicht")
            .child(chatId)
            .child("lastMessageFromUser1")
            .setValue(true);
         } else {
            Home.appRef().child("ChatUebersicht")
            .child(chatId)
            .child("lastMessageFromUser1")
            .setValue(false);
         }
         // ServerValue.TIMESTAMP is replaced by the server's clock on write, so the value does not
         // depend on the device clock.
         Home.appRef().child("ChatUebersicht")
               .child(chatId)
               .child("lastMessageTimestamp")
               .setValue(ServerValue.TIMESTAMP);
         // setup countNewMessage
         if (isSecondUser) {
            DatabaseReference countRef = Home.appRef().child("ChatUebersicht").child(chatId).child("countNewMessagesUser2");
            // Raised in a transaction on the count alone, so overlapping sends each add one.
            countRef.runTransaction(RAISE_UNREAD);
         } else {
            DatabaseReference countRef = Home.appRef().child("ChatUebersicht").child(chatId).child("countNewMessagesUser1");
            countRef.runTransaction(RAISE_UNREAD);
         }
      } else {
         // Chat does not yet exist, create it.
         boolean isSenderUserOne;
         int user1MessageCount;
         int user2MessageCount;

         // Same ordering as the chat id: for senderId "a" and receiverId "b" the sender is user 1,
         // whose count starts at -1, and user 2 starts at 1 new message.
         if (senderId.compareTo(receiverId) < 0) {
            isSenderUserOne = true;
            user1MessageCount = -1;
            user2MessageCount = 1;
         } else {
            isSenderUserOne = false;
            user1MessageCount = 1;
            user2MessageCount = -1;
         }

         ChatConversation chatConversation =
               new ChatConversation(senderId, receiverId, isSenderUserOne, !isSenderUserOne, lastMessage, isSenderUserOne, ServerValue.TIMESTAMP, user1MessageCount, user2MessageCount, chatId);
         Home.appRef().child("ChatUebersicht").child(chatId).setValue(chatConversation);
      }
   }

   @Override
   public void onCancelled(@NonNull DatabaseError databaseError) { }
}

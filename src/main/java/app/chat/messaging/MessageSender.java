/*
 * Sends one chat message from the current user to a partner and fans the send out to the nodes
 * that depend on it. sendMessage cleans and throttles the text, then reads
 * BlockedUsers/partnerId/currentUser. Only if that entry is absent and the SendCallback allows it
 * does it write the message under Chats, start the notification chain through TokenFetchListener,
 * update the overview through ChatOverviewUpdater and stamp both users' ChatUebersichtListe
 * entries. chatIdFor gives both participants the same chat id, and sendFromInput wraps a callback
 * so the input is cleared once sent.
 */
package app.chat.messaging;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.chat.model.ChatMessage;
import app.media.util.MediaUtils;
import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class MessageSender {
    /**
     * Shared static state, overwritten by every sendMessage call, including with null.
     */
    public static Uri imageUri;

    public static void sendMessage(String message, Activity activity, String partnerId, Uri imageUri, EditText inputlayout, SendCallback callback) {
        MessageSender.imageUri = imageUri;
        // Trims the text and shortens any run of two or more newlines to exactly two, so
        // "hi\n\n\n\nyo" becomes "hi\n\nyo" while a single newline stays.
        String msg = message.trim().replaceAll("[\n]{2,}", "\n\n");

        // throttle function
        if (TextUtils.isEmpty(msg) && imageUri == null) {
            return;
        } else if (!MediaUtils.shouldShowThrottled(activity, "IS_SENDING_MESSAGE_ALLOWED", 1000L)) {
            // Reached when shouldShowThrottled returns false for the IS_SENDING_MESSAGE_ALLOWED
            // key with 1000L; the message is dropped after the dialog.
            MediaUtils.showMessageDialog(activity,
                    activity.getString(R.string.YoureTooFast),
                    activity.getString(R.string.YoureTooFast_message),
                    false, activity);
            return;
        }

        (DatabaseHelper.getReference("BlockedUsers", partnerId )).child( Home.userId() )
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.exists()) {

                            Home.userId();

                            // canSend is asked only after the block check, so a refusal here
                            // writes nothing and onSent is not called.
                            if (callback.canSend()) {
                                callback.onSending();
                                DatabaseReference root = Home.appRef();
                                String messageId = MediaUtils.translateChars(root.child("Chats").push().getKey());

                                String chatId =
                                        chatIdFor(Home.userId(), partnerId);

                                boolean isSecondUser = false;
                                // The id is "smaller_larger", so it contains the current id
                                // followed by "_" when that id sorts first: user "a" chatting with
                                // "b" gives "a_b" and true.
                                if (chatId.contains(Home.userId() + "_")) {
                                    isSecondUser = true;
                                }


                                ChatMessage chatMessage = new ChatMessage(
                                        messageId, msg, ServerValue.TIMESTAMP, "", "", isSecondUser, 0L);
                                root.child("Chats").child(chatId).child(messageId).setValue(chatMessage);

                                (DatabaseHelper.currentUserChild(Home.appRef().child("Users"), "username"))
                                        .addListenerForSingleValueEvent(new TokenFetchListener(partnerId, msg, activity));

                                String senderId = Home.userId();
                                (DatabaseHelper.getReference("ChatUebersicht", chatId, "lastMessageFromUser1"))
                                        .addListenerForSingleValueEvent(new ChatOverviewUpdater(isSecondUser, chatId, msg, senderId, partnerId));

                                // Negated so that an ascending sort puts the newest chat first:
                                // times 1000 and 2000 are stored as -1000 and -2000, and -2000
                                // comes first.
                                long timestamp = System.currentTimeMillis();
                                (DatabaseHelper.getReference("ChatUebersichtListe", senderId, chatId))
                                        .setValue(-timestamp);
                                Home.appRef().child("ChatUebersichtListe")
                                        .child(partnerId)
                                        .child(chatId)
                                        .setValue(-timestamp);

                                // flag the chat as having new messages for the receiver
                                root.child("Chats_AnzahlNeue").child(partnerId).child( chatId ).setValue(true );

                                // onSent does not wait for the database to confirm any of the
                                // writes above.
                                callback.onSent();
                            }
                        } else {
                            // the partner has blocked this user
                            Toast toast = Toast.makeText( activity, activity.getString( R.string.you_are_blocked ), Toast.LENGTH_LONG );
                            UtilActivity.showToast(toast);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });
    }

    /**
     * Order-independent by String.compareTo: chatIdFor("b", "a") and chatIdFor("a", "b") both give
     * "a_b".
     */
    public static String chatIdFor(String firstId, String secondId) {
        StringBuilder builder = firstId.compareTo(secondId) < 0
                ? DatabaseHelper.stringBuilderOf(firstId, "_", secondId) : DatabaseHelper.stringBuilderOf(secondId, "_", firstId);
        return builder.toString();
    }

    public static void sendFromInput(EditText inputLayout, Activity from, String partnerId, Uri imageUri, EditText editTextMessage, SendCallback callback) {
        // Forwards each hook to the caller's callback and, after onSent, clears inputLayout; the
        // text is sent with no image.
        SendCallback wrapper = new SendCallback() {
            @Override
            public void onSent() {
                callback.onSent();
                inputLayout.setText("");
            }
            @Override
            public void onSending() {
                callback.onSending();
            }
            @Override
            public boolean canSend() {
                return callback.canSend();
            }
        };
        sendMessage(inputLayout.getText().toString(), from, partnerId, null, null, wrapper);
    }
}

/*
 * Publishes a typing flag while the user edits a message and clears it 1700 ms after the last
 * change. Each onTextChanged sets the flag and replaces the shared timer, so only the newest
 * pending clear survives. The global chat keeps one slot, GlobalChat/isTyping, holding a username.
 * Other chats keep a per-user boolean under Chats_TypingInfo/chatId/userId.
 */
package app.chat.messaging;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.util.DatabaseHelper;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TypingWatcher implements TextWatcher {

    public String userId; // your id
    public String partnerId; // the other user's id
    public Timer timer;
    public MessageActivity activity;

    public TypingWatcher(String userId, String partnerId, MessageActivity activity) {
        this.userId = userId;
        this.partnerId = partnerId;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (partnerId.equals( "GLOBAL_CHAT_ID" )) { // global chat
            try {
                // The slot is claimed only while no typing name is shown, so another user's name
                // is not overwritten, nor cleared below.
                final boolean ownSlot = TextUtils.isEmpty(activity.typingUserName) || activity.typingUserName.equals(Home.username);
                if (TextUtils.isEmpty(activity.typingUserName)) {
                    Home.appRef()
                            .child("GlobalChat")
                            .child("isTyping")
                            .setValue(Home.username);
                }

                // Cancelling drops the pending clear: changes at 0 and 1000 ms leave a single
                // clear at 2700 ms.
                if(timer!=null)
                    timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // ownSlot was fixed at this keystroke, so the clear, which runs on the
                        // timer's own thread, happens only if this user held or took the slot
                        // then.
                        if (ownSlot) Home.appRef()
                                .child("GlobalChat")
                                .child("isTyping")
                                .setValue("");
                    }
                },1700);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else { // not the global chat
            // Same id that MessageSender writes under, so both participants watch the same
            // Chats_TypingInfo node.
            String conversationId = MessageSender.chatIdFor(userId, partnerId);

            (DatabaseHelper.getReference("Chats_TypingInfo", conversationId)).child(userId)
                    .child("isTyping")
                    .setValue( true );

            if(timer!=null)
                timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the main thread.
                    Home.appRef()
                            .child("Chats_TypingInfo")
                            .child(conversationId)
                            .child(userId)
                            .child("isTyping")
                            .setValue( false );
                }
            },1700);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}

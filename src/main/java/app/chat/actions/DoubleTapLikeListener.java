/*
 * Handles a double tap on a chat message by recording the current user's like and raising its
 * count. A tap by the message's own sender is ignored. Otherwise one read of the user's like entry
 * decides whether to go on. If it goes on, the view shows the new count at once, and a transaction
 * writes the like. Only after that write succeeds is the stored countLikes raised by one.
 */
package app.chat.actions;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;
import com.evrovan.nnkphbs.sixnine.R;

import app.util.DatabaseHelper;

public class DoubleTapLikeListener implements GestureDetector.OnDoubleTapListener {

    public final ChatNachrichtBasisklasse message;
    public final ChatMessageAdapter.MessageViewHolder viewHolder;
    /**
     * The count as bound when the listener was made; being final, a later tap through this
     * listener again shows this value plus one, not a running total.
     */
    public final long likeCount;
    public final ChatMessageAdapter adapter;
    public DoubleTapLikeListener(ChatMessageAdapter chatMessageAdapter, final ChatNachrichtBasisklasse message, final ChatMessageAdapter.MessageViewHolder viewHolder, final long likeCount) {
        this.adapter = chatMessageAdapter;
        this.message = message;
        this.viewHolder = viewHolder;
        this.likeCount = likeCount;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        // users cannot like their own messages
        if (Home.userId().equals(adapter.senderIdOf(message))) {
            return false;
        }
        final String currentUserId = Home.userId();

        // A single read of this user's like entry decides the branch; no listener stays attached
        // after it fires.
        DatabaseHelper.getReference("ChatInteraction", "MessageLikes").child(message.getMessageID()).child(currentUserId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The pulse plays whenever the read succeeds, even when the user had already liked
                // the message.
                viewHolder.likeCount.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.pulse_like));
                if (!snapshot.exists()) {
                    // The shown count comes from likeCount as bound. For example, a bound count of
                    // 4 shows 5.
                    long countLikes = likeCount;
                    ++countLikes;
                    message.setCountLikes(countLikes);
                    // The like is recorded in a transaction, so of two quick double taps only one
                    // records it; only a newly recorded like raises the stored count by one, in a
                    // transaction on countLikes alone, so likes and changes by others are kept.
                    Home.appRef().child("ChatInteraction").child("MessageLikes").child(message.getMessageID()).child(Home.userId()).runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData currentData) {
                            // Any existing value means the like is already recorded, so the write
                            // is abandoned and committed comes back false.
                            if (currentData.getValue() != null) return Transaction.abort();
                            currentData.setValue(true);
                            return Transaction.success(currentData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            // An aborted or failed transaction leaves the stored count as it is.
                            if (!committed) return;
                            DatabaseHelper.addToCount(Home.appRef().child("Chats").child(adapter.chatId).child(message.getMessageID()).child("countLikes"), 1);
                        }
                    });

                    // The text changes at once, before the transaction reports back, and nothing
                    // here sets it back if the transaction aborts.
                    viewHolder.likeCount.setText(countLikes + "");
                }
            }
        });

        // Returning false leaves the event unconsumed.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        return false;
    }
}

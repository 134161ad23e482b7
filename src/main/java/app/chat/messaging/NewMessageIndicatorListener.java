/*
 * Flips a stored boolean: the snapshot's value, defaulting to true when absent, is negated and
 * written to Chat_NeueNachrichtIndikator/partnerId under the activity's databaseRef.
 */
package app.chat.messaging;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

public class NewMessageIndicatorListener implements ValueEventListener {
    public final MessageActivity activity;

    public NewMessageIndicatorListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        boolean isEnabled;

        if (dataSnapshot.exists()) {
            // The cast expects a stored boolean; with no value the default makes the write false,
            // and a stored false makes it true.
            isEnabled = (boolean) dataSnapshot.getValue();
        } else {
            isEnabled = true; //default is true
        }

        activity.databaseRef.child("Chat_NeueNachrichtIndikator")
                .child(activity.partnerId)
                .setValue(!isEnabled);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}

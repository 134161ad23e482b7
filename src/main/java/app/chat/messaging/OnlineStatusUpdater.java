/*
 * Keeps the chat partner's status line current. run() attaches a persistent listener to
 * onlinestatus/partner. Each change then either shows "online" or attaches a persistent listener
 * to lastseen/partner, which shows "offline" or "last seen" with a time. Each change first
 * detaches the previous last-seen listener, so at most one stays attached, and every attached
 * listener is also recorded in the activity's listenerRegistrations.
 */
package app.chat.messaging;

import androidx.annotation.NonNull;

import app.comments.ui2.QueryListenerPair;
import app.media.util.MediaUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class OnlineStatusUpdater implements Runnable {
    public final MessageActivity messageActivity;
    /** The last-seen listener of the latest offline switch, the only one kept attached. */
    public QueryListenerPair lastSeenRegistration;

    public OnlineStatusUpdater(MessageActivity messageActivity) {this.messageActivity = messageActivity;}

    @Override public void run() {

        ValueEventListener onlineStatusListener = new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot friendIsOnlineSnapshot) {
                // A missing onlinestatus node counts as offline.
                boolean isOnline = friendIsOnlineSnapshot.exists() ? (boolean) friendIsOnlineSnapshot.getValue() : false;
                // Runs on every change, in both branches, so a last-seen listener from an earlier
                // offline period can't overwrite the online text or pile up next to a new one.
                removeLastSeenListener();
                if (isOnline) {
                    messageActivity.binding.statusText.setText(messageActivity.getString(R.string.formatted_online));
                    messageActivity.refreshStatusLayout();
                } else {
                    // Not online: show when the partner was last seen
                    ValueEventListener lastSeenListener = new ValueEventListener() {
                        @Override public void onDataChange(DataSnapshot lastSeenSnapshot) {

                            // No lastseen entry: show plain offline.
                            if (!lastSeenSnapshot.exists()) {
                                messageActivity.binding.statusText.setText(messageActivity.getString(R.string.formatted_offline));
                                messageActivity.refreshStatusLayout();
                                return;
                            }

                            try {
                                // A value that isn't a Long throws inside the try and is only
                                // printed, and the status text stays as it was.
                                long timestamp = (Long) lastSeenSnapshot.getValue();
                                // A zero timestamp is treated like a missing entry.
                                if (timestamp == 0) {
                                    messageActivity.binding.statusText.setText(messageActivity.getString(R.string.formatted_offline));
                                    messageActivity.refreshStatusLayout();
                                    return;
                                }
                                // The last_seen label is lowercased, then followed by one space
                                // and the formatted time.
                                messageActivity.binding.statusText.setText(messageActivity.getString(R.string.last_seen).toLowerCase() + ' ' + MediaUtils.formatTimestamp(timestamp, true, messageActivity, false, false));
                                messageActivity.refreshStatusLayout();
                            } catch (Exception e) {e.printStackTrace();}
                        }
                        @Override public void onCancelled(DatabaseError databaseError) {System.err.println("Listener was cancelled");}
                    };
                    // Kept in the field so that the next status change can detach it, and in the
                    // activity's list with the rest.
                    lastSeenRegistration = new QueryListenerPair(lastSeenListener, messageActivity.databaseRef.child("lastseen").child(messageActivity.partnerId));
                    messageActivity.listenerRegistrations.add(lastSeenRegistration);
                    messageActivity.databaseRef.child("lastseen").child(messageActivity.partnerId).addValueEventListener(lastSeenListener);
                }
            } @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
        };
        // The online-status listener is recorded in the activity's list and stays attached;
        // nothing in this class removes it.
        messageActivity.listenerRegistrations.add(new QueryListenerPair(onlineStatusListener, messageActivity.databaseRef.child("onlinestatus").child(messageActivity.partnerId)));
        messageActivity.databaseRef.child("onlinestatus").child(messageActivity.partnerId).addValueEventListener(onlineStatusListener);
    }

    /** Detaches the last-seen listener of an earlier switch, so it can no longer overwrite the status. */
    public void removeLastSeenListener() {
        // Null means no last-seen listener is attached, as on the first change or after an online
        // change.
        if (lastSeenRegistration == null) return;
        lastSeenRegistration.query.removeEventListener(lastSeenRegistration.listener);
        messageActivity.listenerRegistrations.remove(lastSeenRegistration);
        // Cleared so that a second call does nothing.
        lastSeenRegistration = null;
    }
}

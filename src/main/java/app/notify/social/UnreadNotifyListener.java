/*
 * Acts only when the read node is absent: it passes title and body to
 * MediaUtils.sendNotificationTokens, then sets
 * Notifications/GlobalChat_UnreadNotifications/<userId> to true. An existing node, or a cancelled
 * read, sends nothing.
 */
package app.notify.social;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

import app.media.util.MediaUtils;

public final class UnreadNotifyListener implements ValueEventListener {
    public final String userId;
    public final String title;
    public final String body;

    public UnreadNotifyListener(String userId, String title, String body) {
        this.userId = userId;
        this.title = title;
        this.body = body;
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {
    }

    @Override public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (!dataSnapshot.exists()) {
            MediaUtils.sendNotificationTokens(userId, title, body);
            // setValue writes asynchronously, so the marker may be stored after
            // sendNotificationTokens has already returned.
            Home.appRef().child("Notifications").child("GlobalChat_UnreadNotifications").child(userId).setValue(true);
        }
    }
}

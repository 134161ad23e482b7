/*
 * Decides whether viewing a profile should notify its owner, allowing one notice per profile per
 * time window. It reads the profile's last-notification time. When enough time has passed, it
 * stores a notification record under the profile's node and bumps that user's notify count. It
 * also starts a read of the viewer's username, which ProfileVisitNotifier turns into a push
 * message, and stamps the new time.
 */
package app.search;

import app.media.util.MediaUtils;

import androidx.annotation.NonNull;

import app.model.Notification;
import app.util.DatabaseHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class VisitNotificationListener implements ValueEventListener {

    public final UserSearchProfileActivity activity;
    public final String profileUsername;

    public VisitNotificationListener(UserSearchProfileActivity activity, String profileUsername) {
        this.activity = activity;
        this.profileUsername = profileUsername;
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {}

    @Override
    public void onDataChange(@NonNull DataSnapshot viewNotificationDs) {
        // A profile never notified counts as time zero, so its first visit always passes the
        // window check.
        long lastViewNotificationTime = viewNotificationDs.exists()
                ? viewNotificationDs.getValue(Long.class) : 0L;

        final long nowTime = System.currentTimeMillis();
        // Send at most one visit notification every 18 hours
        if (nowTime - lastViewNotificationTime > 64800000L) {
            // Only the database record and the count are skipped when profileUsername equals
            // Home.userId(); the push read and the new stamp below still run.
            if (!profileUsername.equals(Home.userId())) {
                DatabaseReference notificationsRef = Home.appRef().child("Notifications");
                Notification notification = new Notification(FirebaseAuth.getInstance().getCurrentUser().getUid(),
                        activity.getString(R.string.key___visited_profile), profileUsername, false,
                        ServerValue.TIMESTAMP, -System.currentTimeMillis());
                // push() generates a unique child key, so each visit adds a new record rather than
                // overwriting an earlier one.
                String notificationKey = MediaUtils.requireKey(notificationsRef.child(profileUsername).push().getKey());
                notificationsRef.child(profileUsername).child(notificationKey).setValue(notification);
                Home.incrementNotifyCount(profileUsername);
            }

            DatabaseHelper.currentUserChild(Home.appRef().child("Users"), "username")
                    .addListenerForSingleValueEvent(new ProfileVisitNotifier(activity, profileUsername));

            // The stamp uses the same local clock as the check above, so the next check measures
            // 18 hours from this moment.
            Home.appRef().child("NotificationStatistics").child(profileUsername).child("lastViewNotification").
                    setValue(nowTime);
        }
    }
}

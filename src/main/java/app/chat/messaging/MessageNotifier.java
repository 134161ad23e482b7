/*
 * Notifies the recipients of a global-chat message. Given the sender's name snapshot, it walks the
 * users list alongside the uids list by index and reads each recipient's NotificationSettings. For
 * each recipient that allows it, it starts a GlobalChatNotifier on their token. For recipients
 * flagged as mentioned, it also writes an entry under Notifications and raises their notification
 * count. One shared list prevents duplicate notices.
 */
package app.chat.messaging;


import androidx.annotation.NonNull;

import app.chat.model.MessageFlags;
import app.model.Notification;
import app.model.NotificationSettings;
import app.media.util.MediaUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifier implements ValueEventListener {
    public final MessageActivity messageActivity;
    public final List userIds;
    public final String messageText;
    public final List users;

    public MessageNotifier(MessageActivity messageActivity, List users, List uids, String messageText) {
        this.messageActivity = messageActivity; this.users = users;
        this.userIds = uids; this.messageText = messageText;
    }

    @Override public void onDataChange(@NonNull DataSnapshot userNameSnapshot) {
        // This name is the title prefix for every recipient below.
        String userName = userNameSnapshot.getValue().toString();
        // Shared by all the settings callbacks started below, so a uid that appears twice in users
        // is notified only once.
        List notifiedUids = new ArrayList<>();
        String currentUserId = Home.userId();

        // users and userIds are read at the same index, so userIds needs at least users.size()
        // entries, in matching order.
        for (int i = 0; i < users.size(); i++) {
            String thisUserId = (String) userIds.get(i);
            // Null ids and the sender's own id are skipped before any read is made.
            if (thisUserId == null || thisUserId.equals(currentUserId)) continue;
            // The index is copied into an effectively final local so the anonymous callback can
            // read users at this position later.
            final int finalI = i;
            Home.appRef().child("UserSettings").child(thisUserId).child("NotificationSettings")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(DataSnapshot settingsSnapshot) {
                        // With no stored settings the recipient counts as opted in; with stored
                        // settings, both the global-chat switch and the general notification
                        // switch must be on.
                        if (settingsSnapshot.exists()) {
                            NotificationSettings notificationSettings = settingsSnapshot.getValue(NotificationSettings.class);
                            if (!notificationSettings.isGetGlobalChat() || !notificationSettings.isGetNotifications()) return;
                        }
                        MessageFlags flags = (MessageFlags) users.get(finalI);
                        String userId = flags.getUid();
                        // Each user is notified only once
                        if (notifiedUids.contains(userId)) return;
                        notifiedUids.add(userId);
                        Home.appRef().child("Tokens").child(userId).addListenerForSingleValueEvent(
                            new GlobalChatNotifier(messageActivity, userId, userName, messageText)
                        );
                        // Mentioned recipients get a stored notification entry in addition to the
                        // push.
                        if (flags.isWasMention()) {
                            // The sender never gets a mention entry about their own message.
                            if (userId.equals(Home.userId())) return;

                            String notificationId, notificationContent, productId;
                            boolean notificationType; Object notificationTimestamp; long notificationReverseTimestamp;

                            DatabaseReference ref = Home.appRef().child("Notifications");
                            notificationId = Home.userId();
                            notificationContent = messageActivity.getString(
                                R.string.key___mentioned_in_global_chat);
                            productId = "";
                            notificationType = false;
                            notificationTimestamp = ServerValue.TIMESTAMP;
                            // Negated client time gives a reverse order: 1000 becomes -1000 and
                            // 2000 becomes -2000, so an ascending sort lists the newest first.
                            notificationReverseTimestamp = -System.currentTimeMillis();
                            Notification n = new Notification(
                                notificationId,
                                notificationContent,
                                productId,
                                notificationType,
                                notificationTimestamp,
                                notificationReverseTimestamp
                            );
                            // push() creates a fresh key under the recipient's node, and the key
                            // goes through MediaUtils.translateChars before use.
                            String key = MediaUtils.translateChars(ref.child(userId).push().getKey());
                            // The write and the count increment are both issued without waiting
                            // for the write to finish.
                            ref.child(userId).child(key).setValue(n); Home.incrementNotifyCount(userId);
                        }
                    }
                    @Override public void onCancelled(@NonNull DatabaseError error) {}
                });
        }
    }
    @Override public void onCancelled(@NonNull DatabaseError error) {}
}

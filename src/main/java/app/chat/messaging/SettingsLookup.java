/*
 * Last step of a direct-message push. It reads the recipient's NotificationSettings and sends the
 * push with the token and title from LanguageLookup and the message text from its
 * NotifyUserListener.
 */
package app.chat.messaging;

import androidx.annotation.NonNull;

import app.model.NotificationSettings;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

public class SettingsLookup implements ValueEventListener {
    public final LanguageLookup lookup;

    public SettingsLookup(LanguageLookup lookup) {this.lookup = lookup;}

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {}

    @Override public void onDataChange(DataSnapshot settingsSnapshot) {
        NotificationSettings notificationSettings;
        if(settingsSnapshot.exists()) {
            notificationSettings = settingsSnapshot.getValue(NotificationSettings.class);
        } else {
            // Missing settings fall back to a default NotificationSettings, and its getters then
            // decide whether the push goes out.
            notificationSettings = new NotificationSettings();
        }

        // Both the general notification switch and the chats switch must be on; otherwise the
        // chain ends without a push.
        if(notificationSettings.isGetNotifications() && notificationSettings.isGetChats()) {

            // lookup.token is the device token that NotifyUserListener passed in.
            MessageActivity.sendPushNotification(
                lookup.notifier.messageActivity, lookup.token,
                lookup.title, lookup.notifier.messageText
            );
        }
    }
}

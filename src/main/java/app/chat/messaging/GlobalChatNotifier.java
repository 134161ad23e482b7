/*
 * Sends a global-chat push notification to one recipient. Given the recipient's device-token
 * snapshot, it reads their LanguageCode setting and builds a title from a string resource resolved
 * in that language. It then passes the token, title and message text to
 * MessageActivity.sendPushNotification. MessageNotifier creates one of these per recipient, after
 * checking that recipient's notification settings.
 */
package app.chat.messaging;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class GlobalChatNotifier implements ValueEventListener {
    public final MessageActivity messageActivity;
    public final String userId, senderName, messageText;

    public GlobalChatNotifier(MessageActivity messageActivity, String userId, String senderName, String messageText) {
        this.messageActivity = messageActivity;
        this.userId = userId;
        this.senderName = senderName;
        this.messageText = messageText;
    }

    @Override public void onDataChange(@NonNull DataSnapshot tokenSnapshot) {

        // With no stored token the recipient can't be reached, so no language read and no push
        // follow.
        if (!tokenSnapshot.exists()) return;
        String tokenFromDatabase = tokenSnapshot.getValue().toString();
        Home.appRef().child("UserSettings").child(userId).child("LanguageCode").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot languageSnapshot) {

                // A missing LanguageCode falls back to English, and a stored code is trimmed
                // before it becomes a Locale.
                String language = languageSnapshot.exists() ? languageSnapshot.getValue().toString().trim() : "en";

                android.content.res.Configuration conf = new android.content.res.Configuration(messageActivity.getResources().getConfiguration());
                conf.setLocale(new java.util.Locale(language));
                // Resources from a copy of the configuration in the recipient's locale make the
                // title text appear in their language; the sender's own screen keeps its locale.
                Resources resources = messageActivity.createConfigurationContext(conf).getResources();
                String suffix = resources.getString(R.string.in_the_global_chat);
                // The title is the sender name, one space, then the localized suffix.
                String title = senderName + ' ' + suffix;

                MessageActivity.sendPushNotification(
                    messageActivity, tokenFromDatabase, title, messageText
                );

            }

            // A cancelled read sends nothing, here and in the outer listener.
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
}

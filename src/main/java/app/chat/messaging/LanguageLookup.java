/*
 * Second step of a direct-message push. It receives the recipient's device token from
 * NotifyUserListener, reads the recipient's language and builds the localized title. It then
 * starts SettingsLookup, which reads this object's token and title to send the push if the
 * recipient's notification settings allow it.
 */
package app.chat.messaging;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

public class LanguageLookup implements ValueEventListener {
    public final NotifyUserListener notifier;
    public final String token;
    /** The push title in the recipient's language, set once their language is read. */
    public String title;

    public LanguageLookup(NotifyUserListener notifier, String token) {
        this.notifier = notifier; this.token = token;
    }

    @Override public void onDataChange(@NonNull DataSnapshot languageSnapshot) {
        // A missing LanguageCode means English; a stored code is trimmed so stray spaces don't
        // spoil the locale.
        String language = languageSnapshot.exists() ? languageSnapshot.getValue().toString().trim() : "en";
        // Resources in the recipient's language, from a copy of the sender's configuration
        android.content.res.Configuration conf = new android.content.res.Configuration(notifier.messageActivity.getResources().getConfiguration());
        conf.setLocale(new java.util.Locale(language));
        android.content.res.Resources resources = notifier.messageActivity.createConfigurationContext(conf).getResources();
        // new_message is formatted with the sender name as its only argument.
        title = resources.getString(R.string.new_message, notifier.senderName);
        Home.userId();

        // title has to be set before this read starts, because SettingsLookup reads it when the
        // settings arrive.
        Home.appRef().child("UserSettings").child(notifier.userId).child("NotificationSettings").addListenerForSingleValueEvent(new SettingsLookup(this));
    } @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
}

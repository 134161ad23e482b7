package app.chat.messaging;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

/**
 * First step of a chain. It reads the recipient's push token, then looks up their language, and
 * LanguageLookup continues from there.
 */
public class NotifyUserListener implements ValueEventListener {
    public final MessageActivity messageActivity;
    public final String userId, senderName, messageText;

    public NotifyUserListener(MessageActivity messageActivity, String userId, String senderName, String messageText) {
        this.messageActivity = messageActivity;
        this.userId = userId;
        this.senderName = senderName;
        this.messageText = messageText;
    }

    @Override public void onDataChange(@NonNull DataSnapshot tokenDatabaseSnapshot) {
        // With no stored token there is nothing to send to, so the chain stops here.
        if (!tokenDatabaseSnapshot.exists()) return;
        String tokenFromDatabase = tokenDatabaseSnapshot.getValue().toString();
        // The token travels in LanguageLookup's token field, and SettingsLookup later uses it as
        // the push target.
        Home.appRef().child("UserSettings").child(userId).child("LanguageCode").addListenerForSingleValueEvent(new LanguageLookup(this, tokenFromDatabase));
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
}

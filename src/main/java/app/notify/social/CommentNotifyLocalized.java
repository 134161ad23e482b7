/*
 * Second step of a comment notification: turns the recipient's stored language code into a Locale,
 * loads the 'commented your post' string in that language and puts the commenter's name before it.
 * The comment text is the body, and the collapsed flag decides whether
 * MediaUtils.listenForUnreadChatNotifications or MediaUtils.sendNotificationTokens delivers it.
 */
package app.notify.social;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import app.media.util.MediaUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.Locale;

public final class CommentNotifyLocalized implements ValueEventListener {
    public final Context context;
    public final boolean collapsed;
    public final String userId;
    public final String name;
    public final String text;

    public CommentNotifyLocalized(Context context, boolean collapsed, String userId, String name, String text) {
        this.context = context;
        this.collapsed = collapsed;
        this.userId = userId;
        this.name = name;
        this.text = text;
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {
    }

    @Override public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        String languageCode;
        // With no stored code the default is "en"; a stored code is trimmed, so " fr " becomes
        // "fr".
        if (dataSnapshot.exists()){
            languageCode = dataSnapshot.getValue().toString().trim();
        } else {
            languageCode = "en";
        }
        Locale locale = new Locale(languageCode);
        // A copy of the configuration, so the sender's own resources keep their locale. Only
        // strings are taken from res.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(locale);
        // res looks up R.string entries in the recipient's language; a code with no matching
        // resources falls back to the default strings.
        Resources res = context.createConfigurationContext(conf).getResources();

        if (collapsed){
            MediaUtils.listenForUnreadChatNotifications(userId, name + " " + res.getString(R.string.commented_your_post), text);
        } else {
            MediaUtils.sendNotificationTokens(userId, name + " " + res.getString(R.string.commented_your_post), text);
        }
    }
}

/*
 * Builds the follow notification once the recipient's language code arrives: the title is the
 * follower's name, a space, then the localized 'started following you' string. In collapsed mode
 * the body is the localized NewLikesAndComments string and
 * MediaUtils.listenForUnreadChatNotifications receives it. Otherwise
 * MediaUtils.sendNotificationTokens is called with an empty body.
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

public final class FollowNotifyLocalized implements ValueEventListener {
    public final Context context;
    public final boolean collapsed;
    public final String userId;
    public final String name;

    public FollowNotifyLocalized(Context context, boolean collapsed, String userId, String name) {
        this.context = context;
        this.collapsed = collapsed;
        this.userId = userId;
        this.name = name;
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {
    }

    @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
        String languageCode;
        // Without a stored code "en" is used; a stored code is trimmed before it becomes a Locale.
        if (snapshot.exists()){
            languageCode = snapshot.getValue().toString().trim();
        } else {
            languageCode = "en";
        }
        Locale locale = new Locale(languageCode);
        // A copy of the configuration, so the sender's own resources keep their locale. Only
        // strings are taken from res.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(locale);
        // Both strings below resolve in the recipient's language through res; a code with no
        // matching resources falls back to the default strings.
        Resources res = context.createConfigurationContext(conf).getResources();

        if (collapsed){
            MediaUtils.listenForUnreadChatNotifications(userId, name + " " + res.getString(R.string.started_following_you), res.getString(R.string.NewLikesAndComments));
        } else {
            MediaUtils.sendNotificationTokens(userId, name + " " + res.getString(R.string.started_following_you), "");
        }
    }
}

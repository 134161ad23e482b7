/*
 * Localizes and sends a like notification: the recipient's stored language code selects the
 * Locale, and the title is the liker's name, a space, then the 'liked your post' string in that
 * language. If collapsed, MediaUtils.listenForUnreadChatNotifications gets the title with the
 * localized NewLikesAndComments body. Otherwise MediaUtils.sendNotificationTokens gets the title
 * with an empty body.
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

public final class LikeNotifyLocalized implements ValueEventListener {
    public final Context context;
    public final boolean collapsed;
    public final String userId;
    public final String name;

    public LikeNotifyLocalized(Context context, boolean collapsed, String userId, String name) {
        this.context = context;
        this.collapsed = collapsed;
        this.userId = userId;
        this.name = name;
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {
    }

    @Override public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        String languageCode;
        // A missing code defaults to "en", and a stored code is trimmed, so "es " becomes "es".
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
        // A code with no matching resources yields the default strings rather than an error.
        Resources res = context.createConfigurationContext(conf).getResources();

        if (collapsed){
            MediaUtils.listenForUnreadChatNotifications(userId, name + " " + res.getString(R.string.liked_your_post), res.getString(R.string.NewLikesAndComments));
        } else {
            MediaUtils.sendNotificationTokens(userId, name + " " + res.getString(R.string.liked_your_post), "");
        }
    }
}

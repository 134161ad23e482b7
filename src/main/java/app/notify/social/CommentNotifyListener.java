/*
 * First step of a comment notification: reads the recipient's NotificationSettings and, when
 * isGetNotifications and isGetLikes are both true, starts a one-shot read of
 * UserSettings/<userId>/LanguageCode. CommentNotifyLocalized turns that result into the message.
 * The collapse flag, the commenter name and the shortened comment text reach that listener through
 * its constructor. A cancelled read sends nothing.
 */
package app.notify.social;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.model.NotificationSettings;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

public final class CommentNotifyListener implements ValueEventListener {
    public final String userId;
    public final Context context;
    public final String name;
    public final String text;

    public CommentNotifyListener(String userId, Context context, String name, String text) {
        this.userId = userId;
        this.context = context;
        this.name = name;
        this.text = text;
    }

    @Override public void onDataChange(DataSnapshot dataSnapshot) {

        // An absent node falls back to default settings, since getValue would return null and the
        // flag calls would throw.
        NotificationSettings notificationSettings = dataSnapshot.exists() ? dataSnapshot.getValue(NotificationSettings.class) : new NotificationSettings();

        if (notificationSettings.isGetNotifications() && notificationSettings.isGetLikes()){

            //######### SEND NIFTIFICTIONS ABOUT LIKES AND COMMENTS ###############
            try {
                String text = this.text;

                // Long text is cut to 496 characters plus "...": a 600-character comment becomes
                // 499 characters, while one of 499 passes unchanged.
                if (text.length() >= 500){
                    text = text.substring(0, 496) + "...";
                }

                boolean collapsedValue = notificationSettings.isGetCollapsed();
                Home.appRef()
                        .child("UserSettings").child(userId).child("LanguageCode")
                        .addListenerForSingleValueEvent(new CommentNotifyLocalized(context, collapsedValue, userId, name, text));
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("DraugasD", "sendCollapsedNotification_LikesComments FAIL: " + e.getMessage());
            }

        }
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

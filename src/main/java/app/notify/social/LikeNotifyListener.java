/*
 * First step of a like notification: reads the recipient's NotificationSettings and, when
 * isGetNotifications and isGetLikes are both true, queries UserSettings/<userId>/LanguageCode with
 * a LikeNotifyLocalized that receives the collapse flag and the liker's name. Exceptions while
 * attaching that read are printed and logged, and a cancelled read sends nothing.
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

public final class LikeNotifyListener implements ValueEventListener {
    public final String userId;
    public final Context context;
    public final String name;

    public LikeNotifyListener(String userId, Context context, String name) {
        this.userId = userId;
        this.context = context;
        this.name = name;
    }

    @Override public void onDataChange(DataSnapshot dataSnapshot) {

        // exists() is checked first: an absent node would give null from getValue, so a default
        // NotificationSettings, with whatever flags its constructor sets, decides instead.
        NotificationSettings notificationSettings = dataSnapshot.exists() ? dataSnapshot.getValue(NotificationSettings.class) : new NotificationSettings();

        if (notificationSettings.isGetNotifications() && notificationSettings.isGetLikes()){

            //######### SEND NIFTIFICTIONS ABOUT LIKES AND COMMENTS ###############
            try {
                boolean collapsedValue = notificationSettings.isGetCollapsed();
                Home.appRef()
                        .child("UserSettings").child(userId).child("LanguageCode")
                        .addListenerForSingleValueEvent(new LikeNotifyLocalized(context, collapsedValue, userId, name));
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("DraugasD", "sendCollapsedNotification_LikesComments FAIL: " + e.getMessage());
            }

        }
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

/*
 * Sends a chat push notification to one recipient after three chained single reads. The first
 * snapshot holds the recipient's device token; without it nothing happens. The recipient's
 * UserSettings/LanguageCode then picks the locale for the title, falling back to English.
 * UserSettings/NotificationSettings decides whether to send at all. Only when both
 * getNotifications and getChats are on is an FcmMessage built and posted through the Retrofit
 * FcmService, with NotificationCallback taking the reply; a cancelled read ends the chain
 * silently.
 */
package app.chat.messaging;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import app.fcm.api.FcmClient;
import app.fcm.api.FcmData;
import app.fcm.api.FcmMessage;
import app.fcm.api.FcmNotification;
import app.fcm.api.FcmService;
import app.model.NotificationSettings;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.Locale;

public final class ChatNotificationListener implements ValueEventListener {
   public final String userId;
   public final Activity activity;
   public final String senderName;
   public final String message;
   public final String senderId;

   public ChatNotificationListener(String userId, Activity activity, String senderName, String message, String senderId) {
      this.userId = userId;
      this.activity = activity;
      this.senderName = senderName;
      this.message = message;
      this.senderId = senderId;
   }

   @Override
   public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
      // user does have a token
      if (!dataSnapshot.exists()) return;
      // The token is captured by both inner listeners and addresses the message to the recipient's
      // device.
      String token = dataSnapshot.getValue().toString();

      Home.appRef().child("UserSettings").child(userId).child("LanguageCode").addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // An absent LanguageCode keeps English; a stored code is trimmed, so " de" becomes
            // "de".
            String languageToLoad  = "en";
            if (dataSnapshot.exists()) {
               languageToLoad = dataSnapshot.getValue().toString().trim();
            }
            Locale locale = new Locale(languageToLoad);
            // A copy in the recipient's locale, so the sender's own configuration stays as it is.
            Configuration config = new Configuration(activity.getResources().getConfiguration());
            config.setLocale(locale);
            Resources res = activity.createConfigurationContext(config).getResources();
            res.getString(R.string.new_message);

            Home.userId();
            Home.appRef().child("UserSettings").child(userId).child("NotificationSettings").addListenerForSingleValueEvent(new ValueEventListener() {
               @Override
               public void onDataChange(DataSnapshot dataSnapshot) {
                  // With no stored settings, the flags of a new NotificationSettings decide
                  // whether the message goes out.
                  NotificationSettings n = new NotificationSettings();

                  if (dataSnapshot.exists()) n = dataSnapshot.getValue(NotificationSettings.class);

                  if (n.isGetNotifications() && n.isGetChats()) {

                     // For senderName "x" the title is new_message in the recipient's language,
                     // "New message from x" in English. The same title goes into both the data and
                     // the notification payloads.
                     String ttl  = res.getString(R.string.new_message, senderName);
                     String body = message;
                     // The message body is carried only in FcmData; FcmNotification gets the title
                     // and the fixed "30".
                     FcmMessage fm = new FcmMessage(token, new FcmData(ttl, body), new FcmNotification(ttl, "30"));

                     // enqueue runs the HTTP call off the main thread and reports to
                     // NotificationCallback; nothing here waits for the result.
                     FcmClient.getClient()
                              .create(FcmService.class)
                              .sendNotification(fm)
                              .enqueue(new NotificationCallback());
                  }
               }

               @Override
               public void onCancelled(@NonNull DatabaseError databaseError) { }
            });

         }
         @Override
         public void onCancelled(@NonNull DatabaseError databaseError) {

         }
      });
   }

   @Override
   public void onCancelled(@NonNull DatabaseError databaseError) { }
}

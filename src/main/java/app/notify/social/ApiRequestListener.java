/*
 * Handles a one-shot read of a push token: when the node exists, its value becomes the FCM target
 * and a message is sent through the FcmService built from FcmClient, with SendCallback receiving
 * the result. userId becomes the title of both the data and notification parts, and name becomes
 * the text of the data part.
 */
package app.notify.social;

import androidx.annotation.NonNull;

import app.fcm.api.FcmClient;
import app.fcm.api.FcmData;
import app.fcm.api.FcmMessage;
import app.fcm.api.FcmNotification;
import app.fcm.api.FcmService;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class ApiRequestListener implements ValueEventListener {
    public final String userId;
    public final String name;

    public ApiRequestListener(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {
    }

    @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
        // An absent node ends here, because getValue() would be null and toString() would throw.
        if (!snapshot.exists()) return;
        String fcmToken = snapshot.getValue().toString();
        String title = userId;
        String text = name;

        FcmData fcmData = new FcmData(title, text);
        FcmNotification fcmNotification = new FcmNotification(title, "30");
        FcmMessage fcmMessage = new FcmMessage(fcmToken, fcmData, fcmNotification);

        // enqueue sends the request asynchronously, so this method returns before the send
        // completes.
        FcmService notificationApi = FcmClient.getClient().create(FcmService.class);
        notificationApi.sendNotification(fcmMessage).enqueue(new SendCallback());
    }
}

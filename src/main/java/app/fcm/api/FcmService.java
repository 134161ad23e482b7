package app.fcm.api;

import g.h0.a_2;
import g.h0.k;
import g.h0.o;

import okhttp3.ResponseBody;

public interface FcmService {
    /**
     * The Content-Type header declares the JSON body that sendNotification posts to fcm/send.
     */
    @k({"Authorization: key=YOUR_FCM_SERVER_KEY", "Content-Type:application/json"})
    @o("fcm/send")
    g.b_2<ResponseBody> sendNotification(@a_2 FcmMessage body);
}

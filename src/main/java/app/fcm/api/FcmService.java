/*
 * Retrofit interface with one call: a POST to fcm/send that carries an FcmMessage as JSON, with
 * fixed authorization and content-type headers.
 */
package app.fcm.api;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

public interface FcmService {
    @Headers({"Authorization: key=YOUR_FCM_SERVER_KEY", "Content-Type:application/json"})
    @POST("fcm/send")
    retrofit2.Call<ResponseBody> sendNotification(@Body FcmMessage body);
}

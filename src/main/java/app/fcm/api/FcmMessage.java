package app.fcm.api;

/**
 * Request body for sendNotification, built from a device token, a data part and a notification
 * part.
 */
public class FcmMessage {

    public FcmMessage(String token, FcmData dataObj, FcmNotification notification) {

    }
}

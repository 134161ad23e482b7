/*
 * Request body for the send call: the target token under to, plus data and notification parts.
 */
package app.fcm.api;

public class FcmMessage {
    public String to;
    public FcmData data;
    public FcmNotification notification;

    public FcmMessage(String token, FcmData data, FcmNotification notification) {
        this.to = token;
        this.data = data;
        this.notification = notification;
    }
}

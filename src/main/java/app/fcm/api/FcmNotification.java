package app.fcm.api;

/**
 * Notification part of an FcmMessage, built from a title and a body.
 */
public class FcmNotification {

    public FcmNotification(String title, String body) {

    }
}

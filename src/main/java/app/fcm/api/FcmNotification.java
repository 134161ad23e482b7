/*
 * Notification part of an FcmMessage, holding a title and a body.
 */
package app.fcm.api;

public class FcmNotification {
    public String title;
    public String body;

    public FcmNotification(String title, String body) {
        this.title = title;
        this.body = body;
    }
}

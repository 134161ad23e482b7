package app.fcm.api;

/**
 * Data part of an FcmMessage, built from a title and a body.
 */
public class FcmData {
    public String title;
    public String body;

    public FcmData(String title, String body) {
        this.title = title;
        this.body = body;
    }
}

package app.fcm.api;

/**
 * Data part of an FcmMessage, built from a target and a URL.
 */
public class FcmData {
    public FcmData(String target, String URL) {

    }
}

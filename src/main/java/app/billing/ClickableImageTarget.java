package app.billing;

/**
 * Receives the bitmap a download click asked for and saves it like ImageSaveTarget, for the
 * listener's dialog.
 */
public class ClickableImageTarget extends ImageSaveTarget {

    public final ImageScreen.ImageClickListener listener;

    public ClickableImageTarget(ImageScreen.ImageClickListener listener, int width, int height) {
        super(listener.dialog, width, height);
        this.listener = listener;
    }
}

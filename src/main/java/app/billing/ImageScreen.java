package app.billing;

import android.view.View;

/**
 * The download of a picture from an ImageDialog: the click starts loading the bitmap
 * (ClickImageLoader), and ClickableImageTarget saves it for the dialog.
 */
public final class ImageScreen {

    private ImageScreen() { }

    /**
     * The click that starts a download; dialog is the sheet the picture belongs to.
     */
    public abstract static class ImageClickListener implements View.OnClickListener {
        public final ImageDialog dialog;

        public ImageClickListener(ImageDialog dialog) {
            this.dialog = dialog;
        }
    }
}

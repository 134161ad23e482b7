package app.chat.actions;

import app.comments.ui2.RequestAction;
import b.b.a.g_2;
import b.b.a.h_2;

/**
 * Loads imageUrl into an ImageSaveTarget built with the save listener and a 1000 by 1000 size, not
 * into a view.
 */
public final class ButtonImageLoader implements RequestAction {
    public ButtonImageLoader(final ImagePreview.SaveClickListener save, final String imageUrl) {
        this.save = save;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void apply(final h_2 it) {
        final g_2 request = it.j();
        // set the request's model directly
        request.F = this.imageUrl;
        request.I = true;
        request.t(new ImageSaveTarget(this.save, 1000, 1000));
    }

    public final ImagePreview.SaveClickListener save;
    public final String imageUrl;
}

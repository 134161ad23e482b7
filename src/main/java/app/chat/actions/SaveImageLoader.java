package app.chat.actions;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads imageUrl into an ImageSaveTarget built with the long-press listener and a 1000 by 1000
 * size, not into a view.
 */
public final class SaveImageLoader implements RequestAction {
    public SaveImageLoader(final ImageLongClickListener listener, final String imageUrl) {
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void apply(final RequestManager it) {
        final RequestBuilder request = it.asBitmap();
        // set the request's model directly
        request.load(this.imageUrl);
        request.into(new ImageSaveTarget(this.listener, 1000, 1000));
    }

    public final ImageLongClickListener listener;
    public final String imageUrl;
}

package app.billing;

import android.view.View;

import app.comments.ui2.RequestAction;

import java.util.Objects;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * A {@link RequestAction} that loads the image at the given URL into a target
 * built around a click listener.
 */
public final class ClickImageLoader implements RequestAction {
    public final ImageScreen.ImageClickListener listener;
    public final String url;

    public ClickImageLoader(ImageScreen.ImageClickListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        Objects.requireNonNull(listener);
        RequestBuilder request = requestManager.asBitmap();
        request.load(url);
        request.into(new ClickableImageTarget(listener, 1000, 1000));
    }
}

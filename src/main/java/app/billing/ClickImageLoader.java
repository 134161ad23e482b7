package app.billing;

import android.view.View;

import app.comments.ui2.RequestAction;

import java.util.Objects;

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

    @Override // app.comments.ui2.RequestAction
    public final void apply(b.b.a.h_2 requestManager) {
        View.OnClickListener onClickListener = this.listener;
        String imageUrl = this.url;
        Objects.requireNonNull(onClickListener);
        b.b.a.g_2 request = requestManager.j();
        request.F = imageUrl;
        request.I = true;
        request.t(new ClickableImageTarget(onClickListener, 1000, 1000));
    }
}

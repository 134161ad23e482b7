package app.billing;

import com.evrovan.nnkphbs.sixnine.R;
import app.comments.ui2.RequestAction;

import java.util.Objects;

/**
 * A {@link RequestAction} that loads the image at the given URL into the
 * full-screen view, showing a loading placeholder meanwhile.
 */
public final class PlaceholderImageLoader implements RequestAction {
    public final FullScreenImageFragment target;
    public final String url;

    public PlaceholderImageLoader(FullScreenImageFragment fullScreenImageFragment, String url) {
        this.target = fullScreenImageFragment;
        this.url = url;
    }

    @Override // app.comments.ui2.RequestAction
    public final void apply(b.b.a.h_2 requestManager) {
        FullScreenImageFragment fullScreenImageFragment = this.target;
        String imageUrl = this.url;
        Objects.requireNonNull(fullScreenImageFragment);
        b.b.a.g_2 request = requestManager.k();
        request.F = imageUrl;
        request.I = true;
        ((b.b.a.g_2) request.h(R.drawable.ic_loading_big)).v(fullScreenImageFragment.binding.imageView);
    }
}

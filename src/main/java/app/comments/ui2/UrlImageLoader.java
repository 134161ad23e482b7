package app.comments.ui2;

import android.widget.ImageView;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Uses the same request setup as UriImageLoader, but for a string url and a given imageView.
 */
public final class UrlImageLoader implements RequestAction {
    public final ImageView imageView;
    public final String url;

    public UrlImageLoader(String str, ImageView imageView) {
        this.url = str;
        this.imageView = imageView;
    }

    @Override
    public final void apply(b.b.a.h_2 requestManager) {
        String url = this.url;
        ImageView imageView = this.imageView;
        b.b.a.g_2 request = requestManager.k();
        request.F = url;
        request.I = true;
        ((b.b.a.g_2) request.h(R.drawable.ic_loading_big)).v(imageView);
    }
}

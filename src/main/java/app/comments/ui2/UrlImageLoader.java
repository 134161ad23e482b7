package app.comments.ui2;

import android.widget.ImageView;

import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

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
    public final void apply(RequestManager requestManager) {
        String url = this.url;
        ImageView imageView = this.imageView;
        RequestBuilder request = requestManager.asDrawable();
        request.load(url);
        ((RequestBuilder) request.placeholder(R.drawable.ic_loading_big)).into(imageView);
    }
}

/*
 * A RequestAction that loads the url as a Drawable into imageView through Glide.
 */
package app.comments.ui2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class UrlImageLoader implements RequestAction {
    public final ImageView imageView;
    public final String url;

    public UrlImageLoader(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        RequestBuilder<Drawable> request = requestManager.asDrawable();
        request.load(url);
        // ic_loading_big is shown until the image arrives.
        request.placeholder(R.drawable.ic_loading_big).into(imageView);
    }
}

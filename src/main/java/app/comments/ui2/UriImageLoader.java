/*
 * A RequestAction that loads the uri as a Drawable into the shared static
 * ImageLoadingUsus.targetImageView rather than into a view of its own.
 */
package app.comments.ui2;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class UriImageLoader implements RequestAction {
    public final Uri uri;

    public UriImageLoader(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        RequestBuilder<Drawable> request = requestManager.asDrawable();
        request.load(uri);
        // Both the disk cache and the memory cache are bypassed, so each apply reads from the uri
        // again.
        request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ImageLoadingUsus.targetImageView);
    }
}

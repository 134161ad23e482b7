/*
 * Glide request action that loads the given URL as a Drawable into the ImageView. A large loading
 * drawable shows as the placeholder until the image is ready.
 */
package app.photo.actions;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class LoadingImageLoader implements RequestAction {
    public final String url;
    public final ImageView imageView;

    @Override
    public final void apply(RequestManager requestManager) {

        RequestBuilder<Drawable> request = requestManager.asDrawable();
        request.load(this.url);
        // ic_loading_big fills the view until the load completes.
        request.placeholder(R.drawable.ic_loading_big).into(this.imageView);

    }

    public LoadingImageLoader(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }
}

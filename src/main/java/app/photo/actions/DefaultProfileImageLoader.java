/*
 * Glide request action that loads the given URL as a Drawable into the ImageView. The default
 * profile picture shows until the image arrives.
 */
package app.photo.actions;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class DefaultProfileImageLoader implements RequestAction {
    public final String url;
    public final ImageView imageView;

    @Override
    public final void apply(RequestManager requestManager) {

        RequestBuilder<Drawable> request = requestManager.asDrawable();
        request.load(this.url);
        // The placeholder is shown while the load runs.
        request.placeholder(R.drawable.default_profile_pic).into(this.imageView);

    }

    public DefaultProfileImageLoader(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }
}

/*
 * A RequestAction whose apply builds a Glide request from the RequestManager it is given and
 * starts it into imageView, with ic_loading_big as the placeholder.
 */
package app.comments.ui2;

import android.widget.ImageView;

import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

/**
 * Loads the defaultpic_puretextpost_in_notifications2 string resource into imageView. The resource
 * is read through the adapter's context (listener.adapter.context).
 */
public final class DefaultPicImageLoader implements RequestAction {
    public final StatusPhotoListener listener;
    public final ImageView imageView;

    public DefaultPicImageLoader(StatusPhotoListener statusPhotoListener, ImageView imageView) {
        this.listener = statusPhotoListener;
        this.imageView = imageView;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        // Nothing is read or loaded until apply runs; the constructor only stores the listener and
        // the target view.
        requestManager.load(listener.adapter.context.getString(R.string.defaultpic_puretextpost_in_notifications2))
                .placeholder(R.drawable.ic_loading_big).into(imageView);
    }
}

/*
 * Glide request listener for GIF loads. When a resource is ready, it registers an
 * AnimationEndCallback on the drawable. In both outcomes it returns false, so Glide still passes
 * the result or the error to the target as usual.
 */
package app.chat.messaging;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

public class ImageLoadListener implements RequestListener {
    /**
     * The activity argument is not stored.
     */
    public ImageLoadListener(MessageActivity messageActivity) {}

    @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {return false;}
    @Override public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast requires the request to load a GIF; any other resource type would not be a
        // GifDrawable.
        GifDrawable drawable = (GifDrawable) resource;
        Animatable2Compat.AnimationCallback callback = new AnimationEndCallback(this);
        drawable.registerAnimationCallback(callback);
        return false;
    }
}

/*
 * Glide request listener for a message image that swaps the holder's loading indicator for the
 * image view once the image is ready; a failed load changes no views.
 */
package app.chat.actions;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {

    public final ChatMessageAdapter.MessageViewHolder holder;

    public ImageLoadListener(ChatMessageAdapter chatMessageAdapter, ChatMessageAdapter.MessageViewHolder holder) {
        this.holder = holder;
    }

    // called when loading fails
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide go on with its normal failure handling on the target.
        return false;
    }

    // called when the image is ready: hide the loading indicator, show the image
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        holder.imageLoading.setVisibility(View.GONE);
        holder.messageImage.setVisibility(View.VISIBLE);
        // Returning false lets Glide still deliver the image into its target; this method only
        // changes visibility.
        return false;
    }
}

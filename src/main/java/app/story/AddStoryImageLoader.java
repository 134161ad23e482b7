/*
 * Glide request action that shows the image URI held by the add-story activity in its preview
 * view. It reads activity.imageUri only when apply runs, so the URI must be set on the activity
 * before the request is queued.
 */
package app.story;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.comments.ui2.RequestAction;

import com.evrovan.media.odomamedia.Stories.AddStoryActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads the picked image into the preview.
 */
public final class AddStoryImageLoader implements RequestAction {
    public final AddStoryActivity activity;

    public AddStoryImageLoader(AddStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(RequestManager req) {
        Uri selectedImageUri = activity.imageUri;
        RequestBuilder<Drawable> callBuilder = req.asDrawable();
        callBuilder.load(selectedImageUri);
        // Both disk and memory caching are skipped, so the picked image is always read again
        // rather than taken from a cache.
        callBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(activity.binding.previewImage);
    }
}

/*
 * Glide request action that loads the story's image URL into the dialog fragment's image view,
 * with a StoryImageListener attached to the request.
 */
package app.story;

import android.graphics.drawable.Drawable;

import app.comments.ui2.RequestAction;
import app.model.Story;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads the story image into its ImageView with a request listener.
 */
public final class StoryDialogImageLoader implements RequestAction {
    public final StoryDialogFragment fragment;
    public final Story story;

    public StoryDialogImageLoader(StoryDialogFragment fragment, Story story) {
        this.fragment = fragment;
        this.story = story;
    }

    @Override
    public final void apply(RequestManager req) {
        RequestBuilder<Drawable> builder = req.load(story.getImageurl());
        // The listener has to be set before into(), which builds and starts the request from the
        // options set so far; one added afterward would never be called.
        builder.listener(new StoryImageListener(fragment));
        builder.into(fragment.binding.image);
    }
}

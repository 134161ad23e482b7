/*
 * Glide request action that loads the story's image URL into the story activity's image view.
 * StoryGlideListener is attached, so a failed load closes the activity with a toast and a finished
 * one starts the progress bars once and hides the spinner.
 */
package app.story;

import android.graphics.drawable.Drawable;

import app.comments.ui2.RequestAction;
import app.model.Story;

import com.evrovan.media.odomamedia.Stories.StoryActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads image & sets progress bar visibility as the image loads.
 */
public final class StoryImageLoader implements RequestAction {
    public final StoryActivity activity;
    public final Story story;

    public StoryImageLoader(StoryActivity activity, Story story) {
        this.activity = activity;
        this.story = story;
    }

    @Override
    public final void apply(RequestManager req) {
        RequestBuilder<Drawable> builder = req.load(story.getImageurl());
        // Set before into(), which builds and starts the request.
        builder.listener(new StoryGlideListener(activity));
        builder.into(activity.binding.image);
    }
}

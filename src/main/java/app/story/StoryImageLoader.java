package app.story;

import android.graphics.drawable.Drawable;

import app.comments.ui2.RequestAction;
import app.model.Story;

import com.evrovan.media.odomamedia.Stories.StoryActivity;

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

    /**
     * Attaches a StoryGlideListener bound to the same activity. On a failed load that listener
     * closes the activity; on a successful one it hides the loading bar.
     */
    @Override
    public final void apply(b.b.a.h_2 req) {
        StoryActivity owner = activity;
        Story story = this.story;
        b.b.a.g_2<Drawable> builder = req.o(story.getImageurl());
        builder.w(new StoryGlideListener(owner));
        builder.v(owner.binding.storyImage);
    }
}

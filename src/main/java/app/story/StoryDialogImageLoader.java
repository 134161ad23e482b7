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
    public final StoryDialogFragment adapter;
    public final Story story;

    public StoryDialogImageLoader(StoryDialogFragment adapter, Story story) {
        this.adapter = adapter;
        this.story = story;
    }

    /**
     * Dialog-fragment counterpart of StoryImageLoader. It loads the story's image URL into the
     * fragment's storyImage with a StoryImageListener bound to that fragment.
     */
    @Override
    public final void apply(RequestManager req) {
        StoryDialogFragment owner = adapter;
        Story story = this.story;
        RequestBuilder<Drawable> builder = req.load(story.getImageurl());
        builder.listener(new StoryImageListener(owner));
        builder.into(owner.binding.image);
    }
}

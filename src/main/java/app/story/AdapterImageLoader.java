package app.story;

import android.graphics.drawable.Drawable;

import app.comments.ui2.RequestAction;
import app.model.Story;

/**
 * Loads the story image into its ImageView with a request listener.
 */
public final class AdapterImageLoader implements RequestAction {
    public final StoryDialogFragment adapter;
    public final Story story;

    public AdapterImageLoader(StoryDialogFragment adapter, Story story) {
        this.adapter = adapter;
        this.story = story;
    }

    /**
     * Dialog-fragment counterpart of StoryImageLoader. It loads the story's image URL into the
     * fragment's storyImage with a StoryImageListener bound to that fragment.
     */
    @Override
    public final void apply(b.b.a.h_2 req) {
        StoryDialogFragment owner = adapter;
        Story story = this.story;
        b.b.a.g_2<Drawable> builder = req.o(story.getImageurl());
        builder.w(new StoryImageListener(owner));
        builder.v(owner.binding.storyImage);
    }
}

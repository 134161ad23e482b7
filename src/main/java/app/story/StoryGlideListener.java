package app.story;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Closes with a toast when the story image fails to load; otherwise starts the first progress once
 * and hides the loading bar.
 */
public class StoryGlideListener implements RequestListener<Drawable> {
    public final StoryActivity activity;

    public StoryGlideListener(StoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the activity first, then shows error_occurred using it as the toast context, and
     * returns false.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.close();
        UtilActivity.showToast(Toast.makeText(activity, activity.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // firstShown makes startStories() run once per activity, not again for
        // every later image that loads.
        if (!activity.firstShown) {
            activity.binding.storiesProgressView.startStories();
            activity.firstShown = true;
        }
        // loadingBar is hidden on every successful load, not only the first.
        activity.binding.progressBar.setVisibility(View.GONE);
        return false;
    }
}

/*
 * Glide listener for the story image. On failure it dismisses the story sheet and shows an error
 * toast. On success it sets up the sheet's progress view for one story, makes the fragment its
 * listener, starts it and hides the loading spinner.
 */
package app.story;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class StoryImageListener implements RequestListener {

  public final StoryDialogFragment fragment;

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
    fragment.dismiss();
    UtilActivity.showToast(Toast.makeText(this.fragment.getContext(), fragment.getString(R.string.error_occurred), Toast.LENGTH_SHORT));

    return false;
  }

  @Override
  public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
    // the image is shown: run a single progress bar for this story
    fragment.binding.storiesProgressView.setStoriesCount(1);
    // Each story runs for 8000 ms. When the single bar fills, the progress view calls the
    // fragment's onComplete, which moves on to the next story.
    fragment.binding.storiesProgressView.setStoryDuration(8000L);
    this.fragment.binding.storiesProgressView.setStoriesListener(this.fragment);
    this.fragment.binding.storiesProgressView.startStories();
    this.fragment.binding.progressBar.setVisibility(View.GONE);

    return false;
  }

  public StoryImageListener(StoryDialogFragment fragment) {
    this.fragment = fragment;
  }
}

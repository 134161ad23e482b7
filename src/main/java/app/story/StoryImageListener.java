package app.story;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Receives the outcome of loading a story image into the given dialog.
 */
public class StoryImageListener implements b.b.a.p.d_2 {

  public final StoryDialogFragment fragment;

  @Override
  public boolean a(@Nullable b.b.a.l.u.r e, Object model, b.b.a.p.h.i target, boolean isFirstResource) {
    // On failure the dialog closes and a toast reports the error.
    fragment.dismiss();
    UtilActivity.showToast(Toast.makeText(this.fragment.getContext(), fragment.getString(R.string.error_occurred), Toast.LENGTH_SHORT));

    return false;
  }

  @Override
  public boolean b(Object resource, Object model, b.b.a.p.h.i target, b.b.a.l.a_2 dataSource, boolean isFirstResource) {
    // the image is shown: run a single progress bar for this story
    fragment.binding.storiesProgressView.setStoriesCount(1);
    // With a duration of 8000 ms and a count of 1, each story runs a single 8-second bar.
    fragment.binding.storiesProgressView.setStoryDuration(8000L);
    // The fragment receives the progress view's callbacks, so finishing or skipping leads to
    // showNext.
    this.fragment.binding.storiesProgressView.setStoriesListener(this.fragment);
    this.fragment.binding.storiesProgressView.c.get(0).b();
    this.fragment.binding.progressBar.setVisibility(View.GONE);

    return false;
  }

  public StoryImageListener(StoryDialogFragment fragment) {
    this.fragment = fragment;
  }
}

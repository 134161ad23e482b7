package app.story;

import android.view.View;

import com.evrovan.media.odomamedia.Stories.StoryActivity;

/**
 * Pauses or resumes the stories progress as the focus changes.
 */
public class StoryFocusChangeListener implements View.OnFocusChangeListener {
    public final StoryActivity activity;

    public StoryFocusChangeListener(StoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Pauses on gaining focus and resumes on losing it. The view argument is ignored, so one
     * instance can serve several views.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.binding.storiesProgressView.pause();
        } else {
            activity.binding.storiesProgressView.resume();
        }
    }
}

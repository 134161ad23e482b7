package app.home.ui;

import android.view.View;

import app.comments.ui2.VibrationHelper;

/**
 * Posted 50 ms after a feed load; hides the spinner and, when showPlaceholder is set, gives a tap
 * vibration.
 */
public class HideViewTask implements Runnable {
    public final boolean showPlaceholder;
    public final FeedFragment fragment;

    public HideViewTask(FeedFragment fra, boolean showPlaceholder) {
        fragment = fra;
        this.showPlaceholder = showPlaceholder;
    }

    @Override
    public void run() {
        fragment.binding.loadingMoreLayout.setVisibility(View.GONE);
        if (showPlaceholder) {
            VibrationHelper.vibrateTap(fragment.getContext());
        }
    }
}

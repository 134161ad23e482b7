package app.home.ui;

import android.view.View;

import app.comments.ui2.VibrationHelper;

/**
 * Posted 50 ms after a feed load; hides the spinner and, when vibrate is set, gives a tap
 * vibration.
 */
public class HideViewTask implements Runnable {
    public final boolean vibrate;
    public final FeedFragment fragment;

    public HideViewTask(FeedFragment fragment, boolean vibrate) {
        this.fragment = fragment;
        this.vibrate = vibrate;
    }

    @Override
    public void run() {
        fragment.binding.loadingMoreLayout.setVisibility(View.GONE);
        if (vibrate) {
            VibrationHelper.vibrateTap(fragment.getContext());
        }
    }
}

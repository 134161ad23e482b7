package app.ui.like;

import android.view.View;

import app.comments.ui2.VibrationHelper;

/**
 * hides the bottom loading indicator after a page was loaded
 */
public class ProgressHideTask implements Runnable {

    public final LikeFragment fragment;

    public ProgressHideTask(final LikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Undoes the VISIBLE set by setLoading for later pages, which also re-enables
        // swipe-to-refresh.
        fragment.binding.loadingMoreLayout.setVisibility(View.GONE);
        VibrationHelper.vibrateTap(fragment.getContext());
    }
}

package app.ui;

import android.view.View;

/**
 * click callback that does nothing
 */
public final class NoopClickListener implements View.OnClickListener {
    /**
     * Ignores the click; setting it still makes the view clickable.
     */
    @Override
    public void onClick(View v) {
    }
}

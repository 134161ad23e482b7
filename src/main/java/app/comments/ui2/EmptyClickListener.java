/*
 * Click listener whose onClick does nothing at all.
 */
package app.comments.ui2;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Do nothing
    }
}

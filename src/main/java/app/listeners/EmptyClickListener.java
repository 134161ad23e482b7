/*
 * A click listener whose onClick does nothing, so every click it receives is ignored.
 */
package app.listeners;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }
}

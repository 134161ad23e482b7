/*
 * Click listener that closes the Home activity handed to it, by calling finish on it whenever the
 * view is clicked.
 */
package app.ui;

import android.view.View;

import com.evrovan.media.odomamedia.Home;

/**
 * finishes the Home activity on click
 */
public class BackClickListener implements View.OnClickListener {

    public final Home home;

    public BackClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.finish();
    }
}

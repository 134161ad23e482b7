/*
 * On a tap, reads Following/<current user>/<photo owner> once and hands the result to a
 * FollowCheckListener built around this listener. That listener then does the follow and the icon
 * change.
 */
package app.photo.actions;

import android.view.View;

import com.evrovan.media.odomamedia.Home;

public class FollowClickListener implements View.OnClickListener {
    public final FollowStateListener listener;

    public FollowClickListener(FollowStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The path is built from the state listener's reference and photo, so it matches the read
        // that first showed the follow button.
        listener.reference.child("Following")
                .child(Home.userId())
                .child(listener.photo.getUserID())
                .addListenerForSingleValueEvent(new FollowCheckListener(FollowClickListener.this));

    }
}

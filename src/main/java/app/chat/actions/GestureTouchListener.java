/*
 * Forwards every touch on a view to the given GestureDetector. It then returns false, so the
 * view's own touch handling still runs; the adapter argument is not kept.
 */
package app.chat.actions;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public GestureTouchListener(ChatMessageAdapter chatMessageAdapter, GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }
}

/*
 * Turns a long press seen by a GestureDetector into a call of the given long-click listener, with
 * the holder's messageText view passed as the clicked view. Every other gesture callback does
 * nothing and returns false, and the adapter argument is not kept.
 */
package app.chat.actions;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class LongPressGestureListener implements GestureDetector.OnGestureListener {

    public final View.OnLongClickListener longClickListener;
    public final ChatMessageAdapter.MessageViewHolder holder;

    public LongPressGestureListener(ChatMessageAdapter chatMessageAdapter, View.OnLongClickListener onLongClickListener, ChatMessageAdapter.MessageViewHolder viewHolder) {
        this.longClickListener = onLongClickListener;
        this.holder = viewHolder;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        // The listener's boolean result is dropped, since onLongPress returns nothing.
        longClickListener.onLongClick(holder.messageText);
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }
}

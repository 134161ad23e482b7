/*
 * Drives a right swipe to reply on chat rows. A row follows the finger right up to about 130dp
 * while a reply icon grows and fades in behind it, and a haptic pulse fires past 100dp.
 * ReplyTouchListener, installed on the RecyclerView during the swipe, sets released when the
 * finger lifts. convertToAbsoluteDirection then reports no direction, so the row springs back
 * instead of being swiped away. Animation state is kept per row in rowStates; it is copied into
 * the shared fields at the start of each onChildDraw and back at its end.
 */
package app.billing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.actions.ChatMessageAdapter;

import com.google.firebase.database.annotations.NotNull;
import com.evrovan.nnkphbs.sixnine.R;

public class ReplySwipeCallback extends ItemTouchHelper.Callback {
    /**
     * ReplyTouchListener sets this on every touch event, true only on up or cancel;
     * convertToAbsoluteDirection clears it after one use.
     */
    public boolean released = false;
    public boolean hapticFired = false;
    public boolean swipeStarted = false;
    public RecyclerView.ViewHolder currentHolder;
    public final Context context;
    public final ReplyListener listener;

    public Drawable icon;

    public float density;

    /**
     * The row of the holder last passed to getMovementFlags; ReplyTouchListener reads its
     * translation to decide whether a release went past 100dp.
     */
    public View itemView;

    public float lastDx = 0f;

    public float swipeProgress = 0f;

    /**
     * Wall-clock milliseconds of the last drawn frame; this is 0 until a row is first drawn.
     */
    public long lastFrameTime = 0L;

    /**
     * Each row's own values of the five fields above, which hold those of the row being drawn, so a
     * row settling back and one being swiped don't share them.
     */
    public final Map<RecyclerView.ViewHolder, RowState> rowStates = new WeakHashMap<>();

    public static class RowState {
        float lastDx;
        float swipeProgress;
        long lastFrameTime;
        boolean hapticFired;
        boolean swipeStarted;
    }

    public interface ReplyListener {
    }

    public ReplySwipeCallback(@NotNull Context context, @NotNull ReplyListener listener) {
        this.context = context;
        this.listener = listener;
        density = 1f;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Returning 0 once after a release gives ItemTouchHelper no swipe direction, so the row
        // animates back instead of finishing the swipe; that is why onSwiped does nothing.
        if (released) {
            released = false;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        itemView = viewHolder.itemView;
        // icon is assigned only here and onChildDraw draws it, so the flags must be queried before
        // a row is drawn.
        icon = context.getDrawable(R.drawable.ic_reply);
        return makeMovementFlags(0, ItemTouchHelper.RIGHT); // Only allow right swipe
    }

    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(@NotNull Canvas c, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The row drawn now, which may be one still animating back while another is swiped.
        final View itemView = viewHolder.itemView;
        // only message view types 0 and 1 can be swiped
        if (viewHolder instanceof ChatMessageAdapter.MessageViewHolder) {
            final ChatMessageAdapter.MessageViewHolder messageHolder = (ChatMessageAdapter.MessageViewHolder) viewHolder;
            if (messageHolder.viewType != 0 && messageHolder.viewType != 1) {
                return;
            }
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // On each frame in swipe state, a new touch listener for this holder replaces the
            // RecyclerView's previous one.
            recyclerView.setOnTouchListener(new ReplyTouchListener(this, viewHolder));
        }
        // Load this row's swipe state; it is stored back at the end.
        RowState state = rowStates.get(viewHolder);
        if (state == null) rowStates.put(viewHolder, state = new RowState());
        lastDx = state.lastDx;
        swipeProgress = state.swipeProgress;
        lastFrameTime = state.lastFrameTime;
        hapticFired = state.hapticFired;
        swipeStarted = state.swipeStarted;

        // Past 130dp the row stops following the finger unless dX shrinks, so it can still move
        // back; super.onChildDraw is what applies the translation. At density 2 the cap is 260px:
        // with the row at 270px and the last applied dX at 270, a dX of 320 leaves it in place.
        if (itemView.getTranslationX() < dpToPx(130) || dX < lastDx) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            lastDx = dX;
            swipeStarted = true;
        }

        currentHolder = viewHolder;
        if (currentHolder != null) {
            float translationX = itemView.getTranslationX();
            long currentTime = System.currentTimeMillis();
            // The frame time is capped at 17ms, so the first frame (lastFrameTime 0) or a stall
            // adds at most 17/180, about 0.094, to progress; a full ramp takes at least 11 frames.
            long deltaTime = Math.min(17, currentTime - lastFrameTime);
            lastFrameTime = currentTime;

            final float duration = 180f;
            boolean isSwiping = translationX >= dpToPx(30);

            // Update animation progress
            if (isSwiping && swipeProgress < 1f) {
                swipeProgress += deltaTime / duration;
                if (swipeProgress > 1f) swipeProgress = 1f;
                else itemView.invalidate();
            } else if (!isSwiping && translationX > 0f && swipeProgress > 0f) {
                swipeProgress -= deltaTime / duration;
                // Below 0.1, progress snaps to 0 and ends the fade instead of shrinking in tiny
                // steps.
                if (swipeProgress < 0.1f) swipeProgress = 0f;
                else itemView.invalidate();
            } else if (translationX <= 0f) {
                // Once the row is back at rest, the gesture state resets so the next swipe ramps
                // in and vibrates again.
                swipeProgress = 0f;
                swipeStarted = false;
                hapticFired = false;
            }

            // Animation calculations
            float scale;
            float alpha;

            if (isSwiping) {
                // Bounce effect: scale up then return to normal
                float bounceProgress = swipeProgress;
                if (bounceProgress <= 0.8f) {
                    // First 80% - scale up to 1.2
                    scale = bounceProgress / 0.8f * 1.2f;
                } else {
                    // Last 20% - scale back to 1.0
                    float returnProgress = (bounceProgress - 0.8f) / 0.2f;
                    scale = 1.2f - (0.2f * returnProgress);
                }
                // Alpha reaches 255 at progress 0.8 and is clamped below. For example, progress
                // 0.4 gives scale 0.6 and alpha 127, and progress 0.9 gives scale 1.1.
                alpha = swipeProgress / 0.8f * 255f;
            } else {
                // Keep existing fade out animation
                scale = swipeProgress;
                alpha = 255 * scale;
            }

            // The alpha is changed only for this draw and is set back to 255 right after
            // icon.draw.
            icon.setAlpha((int) Math.min(255f, alpha));

            // Haptic feedback
            if (swipeStarted && !hapticFired && itemView.getTranslationX() >= dpToPx(100)) {
                // This fires once per gesture, and hapticFired resets only when the row is back
                // at 0.
                itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                hapticFired = true;
            }

            // Icon positioning
            int xPos = itemView.getTranslationX() > dpToPx(130) ?
                    dpToPx(130) / 2 :
                    (int) (itemView.getTranslationX() / 2);

            // The icon is centred in the revealed gap: x is half the row's translation, capped at
            // half of 130dp, and y is the row's vertical middle.
            int top = itemView.getTop() + (itemView.getMeasuredHeight() / 2);

            // The bounds span 24dp wide and 21dp tall around that point, scaled, so scale 0 draws
            // nothing.
            icon.setBounds(
                    (int) (xPos - dpToPx(12) * scale),
                    (int) (top - dpToPx(11) * scale),
                    (int) (xPos + dpToPx(12) * scale),
                    (int) (top + dpToPx(10) * scale)
            );

            icon.draw(c);
            icon.setAlpha(255);
        }
        // The state is saved for this row only; holders of other message view types returned
        // earlier and never get a RowState.
        state.lastDx = lastDx;
        state.swipeProgress = swipeProgress;
        state.lastFrameTime = lastFrameTime;
        state.hapticFired = hapticFired;
        state.swipeStarted = swipeStarted;
    }

    public final int dpToPx(int dp) {
        final Float dpToPxInScale = (float) dp;
        if (density == 1f) {
            try {
                // If this lookup throws, density stays 1 and dp values come back unchanged as
                // pixels.
                density = context.getResources().getDisplayMetrics().density;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The result is rounded up: at density 2.75, 130dp is 357.5 and becomes 358px, and dp 0
        // always gives 0. If the density really is 1, the lookup above runs again on every call.
        return dpToPxInScale == 0f ? 0 : (int) Math.ceil(density * dpToPxInScale);
    }
}

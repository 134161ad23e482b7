// Stand-in for SmallBang (not served here): a FrameLayout whose like animation pops its children with a short scale.
package xyz.hanks.library.bang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmallBangView extends FrameLayout {
    private AnimatorSet running;

    public SmallBangView(Context context) { super(context); }

    public SmallBangView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void likeAnimation() { likeAnimation(null); }

    /** Scales every child from small back to full size; the listener hears the animation's end. */
    public void likeAnimation(AnimatorListenerAdapter listener) {
        if (running != null) running.cancel();
        List<Animator> parts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            parts.add(ObjectAnimator.ofFloat(child, View.SCALE_X, 0.2f, 1f));
            parts.add(ObjectAnimator.ofFloat(child, View.SCALE_Y, 0.2f, 1f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        set.setDuration(500);
        set.setInterpolator(new OvershootInterpolator(4f));
        if (listener != null) set.addListener(listener);
        running = set;
        set.start();
    }
}

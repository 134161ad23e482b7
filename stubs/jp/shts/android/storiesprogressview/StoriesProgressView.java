// Stand-in for storiesprogressview (not served here): one horizontal bar per story, filled over the story's duration.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Timing runs on the main Handler (not animators), so it is not sped up when system animations are off. */
public class StoriesProgressView extends LinearLayout {
    public interface StoriesListener {
        void onNext();
        void onPrev();
        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Bar> bars = new ArrayList<>();
    private long duration = 2000;
    private int current = -1;
    private boolean complete;
    private StoriesListener listener;

    public StoriesProgressView(Context context) { this(context, null); }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's attributes only reach LinearLayout, while the real view also reads a
        // progressCount attribute to build its bars, so here bars exist only after
        // setStoriesCount().
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        destroy();
        removeAllViews();
        bars.clear();
        int gap = Math.round(5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            if (i > 0) addView(new View(getContext()), new LayoutParams(gap, LayoutParams.MATCH_PARENT));
            Bar bar = new Bar(i);
            bars.add(bar);
            addView(bar.track, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        complete = false;
    }

    public void setStoryDuration(long duration) { this.duration = duration; }

    public void setStoriesListener(StoriesListener listener) { this.listener = listener; }

    public void startStories() {
        if (!bars.isEmpty()) start(0);
    }

    /** Fills the running bar at once and moves on, as if its time had run out. */
    public void skip() {
        if (current < 0 || complete) return;
        bars.get(current).stop(1f);
        finished(current);
    }

    /**
     * Empties the running bar, tells the listener onPrev and restarts the previous bar (or this one,
     * if it is the first). Does nothing before the start or once all bars are complete.
     */
    public void reverse() {
        if (current < 0 || complete) return;
        bars.get(current).stop(0f);
        if (listener != null) listener.onPrev();
        if (current > 0) {
            bars.get(current - 1).stop(0f);
            start(current - 1);
        } else {
            start(0);
        }
    }

    public void pause() {
        if (current >= 0) bars.get(current).pause();
    }

    public void resume() {
        if (current >= 0 && !complete) bars.get(current).resume();
    }

    /** Stops all timing; no further callbacks. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        for (Bar bar : bars) bar.running = false;
        current = -1;
    }

    private void start(int index) {
        current = index;
        bars.get(index).begin();
    }

    private void finished(int index) {
        if (index + 1 < bars.size()) {
            start(index + 1);
            if (listener != null) listener.onNext();
        } else {
            complete = true;
            if (listener != null) listener.onComplete();
        }
    }

    private final class Bar implements Runnable {
        final int index;
        final FrameLayout track;
        final View fill;
        long elapsed, resumedAt;
        boolean running;

        Bar(int index) {
            this.index = index;
            track = new FrameLayout(getContext());
            track.setBackgroundColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            fill = new View(getContext());
            fill.setBackgroundColor(Color.WHITE);
            fill.setPivotX(0);
            fill.setScaleX(0);
            track.addView(fill, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        void begin() {
            stop(0f);
            resume();
        }

        void resume() {
            if (running) return;
            running = true;
            resumedAt = SystemClock.uptimeMillis();
            handler.post(this);
        }

        void pause() {
            if (!running) return;
            running = false;
            elapsed += SystemClock.uptimeMillis() - resumedAt;
            handler.removeCallbacks(this);
        }

        void stop(float level) {
            running = false;
            handler.removeCallbacks(this);
            elapsed = level >= 1f ? duration : 0;
            fill.setScaleX(level);
        }

        @Override public void run() {
            if (!running) return;
            long spent = elapsed + SystemClock.uptimeMillis() - resumedAt;
            float level = duration <= 0 ? 1f : Math.min(1f, spent / (float) duration);
            fill.setScaleX(level);
            if (level >= 1f) {
                running = false;
                finished(index);
            } else {
                handler.postDelayed(this, 16);
            }
        }
    }
}

// Stand-in for Zoomy (not served here): pinch-zooms a registered view in place and reports its double taps.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class Zoomy {
    private static ZoomyConfig defaultConfig = new ZoomyConfig();

    public static void setDefaultConfig(ZoomyConfig config) { defaultConfig = config; }

    public static class Builder {
        private final Activity activity;
        private View target;
        private DoubleTapListener doubleTapListener;

        public Builder(Activity activity) { this.activity = activity; }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener listener) {
            this.doubleTapListener = listener;
            return this;
        }

        /** Takes over the target's touches: pinch scales it (springing back on release), double tap reaches the listener. */
        public void register() {
            if (target == null) throw new IllegalArgumentException("Target view must not be null");
            final View view = target;
            final DoubleTapListener onDoubleTap = doubleTapListener;
            final boolean immersive = defaultConfig.immersiveModeEnabled;
            final View decor = activity.getWindow().getDecorView();
            final int[] savedUi = new int[1];
            final GestureDetector taps = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onDown(MotionEvent e) { return true; }
                @Override public boolean onDoubleTap(MotionEvent e) {
                    if (onDoubleTap != null) onDoubleTap.onDoubleTap(view);
                    return true;
                }
            });
            final ScaleGestureDetector pinch = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override public boolean onScaleBegin(ScaleGestureDetector d) {
                    view.animate().cancel();
                    view.setPivotX(d.getFocusX());
                    view.setPivotY(d.getFocusY());
                    if (immersive) {
                        savedUi[0] = decor.getSystemUiVisibility();
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                    return true;
                }
                @Override public boolean onScale(ScaleGestureDetector d) {
                    float s = Math.max(1f, Math.min(view.getScaleX() * d.getScaleFactor(), 5f));
                    view.setScaleX(s);
                    view.setScaleY(s);
                    return true;
                }
                @Override public void onScaleEnd(ScaleGestureDetector d) {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(200);
                    if (immersive) decor.setSystemUiVisibility(savedUi[0]);
                }
            });
            // Unlike Zoomy, which hides the target and zooms a copy of it drawn over the
            // activity's window, this stub scales the target view itself in place, and Zoomy's
            // tap, long-press and zoom listeners have no counterpart here.
            view.setOnTouchListener((v, event) -> {
                if (event.getPointerCount() > 1 && v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                pinch.onTouchEvent(event);
                if (!pinch.isInProgress()) taps.onTouchEvent(event);
                return true;
            });
        }
    }
}

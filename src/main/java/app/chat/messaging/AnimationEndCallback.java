/*
 * Animation callback that ImageLoadListener registers on loaded GIFs; its constructor keeps
 * nothing it is given and its end-of-animation hook does nothing.
 */
package app.chat.messaging;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public class AnimationEndCallback extends Animatable2Compat.AnimationCallback {
    public AnimationEndCallback(ImageLoadListener imageLoadListener) {}

    @Override public void onAnimationEnd(Drawable drawable) {}
}

package app.chat.actions;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Second half of crossFade. It sets the hint to zero alpha, fades the preview in over 100 ms, then
 * checks the hint once more after 100 ms.
 */
public class FadeRunnable implements Runnable {
    public final View view;
    public final TextView textView;
    public FadeRunnable(ChatOverviewAdapter outerInstance, View view, TextView textView) {
        this.view = view;
        this.textView = textView;
    }
    @Override
    public void run() {
        if (view.getAlpha() != 0.0f)
            view.setAlpha(0.0f);

        textView.animate().alpha(1f).setDuration(100);

        new Handler().postDelayed(new FadeResetRunnable(FadeRunnable.this), 100);

    }
}

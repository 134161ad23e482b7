/*
 * The second step of ChatOverviewAdapter.crossFade, run after the hint's 100 ms fade-out. It snaps
 * the hint to alpha 0, fades the preview in over 100 ms, and schedules FadeResetRunnable to clear
 * the hint once more.
 */
package app.chat.actions;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public class FadeRunnable implements Runnable {
    public final View typingHint;
    public final TextView messagePreview;
    public FadeRunnable(ChatOverviewAdapter adapter, View typingHint, TextView messagePreview) {
        this.typingHint = typingHint;
        this.messagePreview = messagePreview;
    }
    @Override
    public void run() {
        if (typingHint.getAlpha() != 0.0f)
            typingHint.setAlpha(0.0f);

        messagePreview.animate().alpha(1f).setDuration(100);

        new Handler().postDelayed(new FadeResetRunnable(FadeRunnable.this), 100);

    }
}

package app.chat.actions;

/**
 * Sets the hint to zero alpha again after the preview has faded in, so the hint stays hidden.
 */
public class FadeResetRunnable implements Runnable {
    public final FadeRunnable fadeRunnable;

    public FadeResetRunnable(FadeRunnable fadeRunnable) {
        this.fadeRunnable = fadeRunnable;
    }

    @Override
    public void run() {
        if (fadeRunnable.view.getAlpha() != 0.0f)
            fadeRunnable.view.setAlpha(0.0f);
    }
}

/*
 * The last step of crossFade, run 100 ms after FadeRunnable: it forces the typing hint to full
 * transparency if it is still visible.
 */
package app.chat.actions;

public class FadeResetRunnable implements Runnable {
    public final FadeRunnable fadeRunnable;

    public FadeResetRunnable(FadeRunnable fadeRunnable) {
        this.fadeRunnable = fadeRunnable;
    }

    @Override
    public void run() {
        if (fadeRunnable.typingHint.getAlpha() != 0.0f)
            fadeRunnable.typingHint.setAlpha(0.0f);
    }
}

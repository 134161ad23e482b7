/*
 * Shows a reputation gain in FeedFragment's static views. It makes the reputation wrapper visible
 * with text such as "+5 " followed by the localized reputation string, and pulses the icon. After
 * 7000 ms it hides the wrapper, and 500 ms later it shows the header wrapper again.
 */
package app.home.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evrovan.nnkphbs.sixnine.R;

public final class ScorePopupTask implements Runnable {
    public final int points;
    public final Context context;

    public ScorePopupTask(int points, Context context) {
        this.points = points;
        this.context = context;
    }

    @Override
    public void run() {
        FeedFragment.reputationWrapper.setVisibility(View.VISIBLE);
        FeedFragment.reputationDesc.setText(new StringBuilder("+").append(points).append(" ").append(context.getString(R.string.xxx_reputation)).toString());
        Animation pulse = AnimationUtils.loadAnimation(context, R.anim.pulse_light);
        FeedFragment.reputationIcon.startAnimation(pulse);

        // Both delayed steps use Handlers on the thread that runs this task, so the header returns
        // about 7.5 s after the popup appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedFragment.reputationWrapper.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FeedFragment.headerWrapper.setVisibility(View.VISIBLE);
                    }
                }, 500);
            }
        }, 7000);
    }
}

package app.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Rate now" button of the app rater: opens the app's page in the store app, or in the browser
 * when no store app is installed.
 */
public final class RateNowClickListener implements View.OnClickListener {

    public final Activity activity;

    public RateNowClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

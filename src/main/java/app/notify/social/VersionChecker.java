/*
 * Checks the store for a newer build of appId: run() fetches the store page with Jsoup, collects
 * the text beside the "Current Version" label and compares it numerically with installedVersion.
 * The fetch blocks the calling thread, while the dialog and the toast are posted through
 * activity.runOnUiThread. A newer store version opens an update dialog whose confirm listener
 * opens the market page; otherwise a toast appears only when showToast is true.
 */
package app.notify.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.billing.TwoButtonImageDialog;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class VersionChecker implements Runnable {
    public final String appId;
    public final String installedVersion;
    public final Activity activity;
    public final boolean showToast;

    public VersionChecker(String appId, String installedVersion, Activity activity, boolean showToast) {
        this.appId = appId;
        this.installedVersion = installedVersion;
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override public void run() {

        try {

            // Timeout is 30000 ms, which is 30 s. The system property "store.url" points a run (or
            // a test) at another server.
            Document doc = Jsoup.connect(System.getProperty("store.url", "https://play.google.com/") + "store/apps/details?id=" + appId + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get();
            //---------- FETCH CURRENT VERSION ----------
            String newestVersion = "";
            if (doc!=null){
                // Each element whose own text contains the label contributes the text of all its
                // siblings, joined in order; a page without the label leaves newestVersion empty.
                Elements labels = doc.getElementsContainingOwnText("Current Version");
                for (Element label : labels) {
                    if(label.siblingElements()!=null){
                        Elements siblings = label.siblingElements();
                        for (Element sibling : siblings) {
                            newestVersion = newestVersion + sibling.text();
                        }
                    }
                }
            }
            // Dots are removed so both versions compare as plain numbers: a store "1.10" becomes
            // 110 and beats an installed "19", so installedVersion has to be passed in this
            // dotless form. An empty result makes Float.valueOf throw, which ends in the catch
            // with no dialog or toast.
            newestVersion = newestVersion.replace(".", "");
            Log.v("UpdateChecker", "Result: NewestVersion=" + newestVersion + ", CurrentVersion=" + installedVersion);
            //#---------- FETCH CURRENT VERSION ----------

            if (Float.valueOf(newestVersion) > Float.valueOf(installedVersion)) {

                // The update click also switches to the UI thread before starting the market
                // intent for appId.
                final View.OnClickListener yesListener = new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        activity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                            }
                        });
                    }
                };

                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        TwoButtonImageDialog dialog = new TwoButtonImageDialog(activity, activity.getString(R.string.new_update_desc), "", activity.getString(R.string.later), activity.getString(R.string.Update), null, yesListener, activity.getResources().getDrawable(R.drawable.ic_rocket_update), false);
                        dialog.largeImage = true;
                        dialog.show();
                    }
                });

            } else if (showToast){
                // When the version is not newer and showToast is false, nothing at all is shown.
                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        UtilActivity.showToast(Toast.makeText(activity, activity.getString(R.string.you_have_latest_version), Toast.LENGTH_SHORT));
                    }
                });
            }
        } catch (Exception e){
            // Network errors, timeouts and parse failures all end here with only a stack trace, so
            // the caller never learns that the check failed.
            e.printStackTrace();
        }

    }
}

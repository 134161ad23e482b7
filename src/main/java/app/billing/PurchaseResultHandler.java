/*
 * Handles the consume result that purchaseListener passes for each purchase and grants the reward
 * on success. Which reward it grants depends on PremiumBilling.sku as it stands when the call
 * arrives, not on anything passed in.
 */
package app.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * A purchase-result handler for Google Play Billing.
 */
public final class PurchaseResultHandler implements b.a.a.a.h_2 {
    /**
     * The activity from PremiumBilling's static field when the purchase callback ran; it is used
     * for the premium flag, reputation and the welcome dialog.
     */
    public final Activity activity;

    public PurchaseResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void e(b.a.a.a.f_2 f_2, String str) {

        // Only a field a of 0 grants anything; any other result is ignored without a message.
        if (f_2.a == 0) {
            //bedeutet -> es hat funktioniert
            Log.v("DraugasD", "ERFOLG!! Premium wurde gekauft!");
            // Because sku is read at call time, a later startPurchase changes which branch runs;
            // the premium branch sets the flag and shows its toast through
            // PremiumBilling.appContext.
            if (PremiumBilling.sku.equals("0_premium1")) {
                PremiumBilling.setPremium(activity);

                UtilActivity.showToast(Toast.makeText(PremiumBilling.appContext,  PremiumBilling.appContext.getString(R.string.YouArePremium), Toast.LENGTH_LONG));
            } else if (PremiumBilling.sku.equals("0_donate1")) {
                PremiumBilling.setPremium(activity);
                Home.addReputation(5000, activity, false);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogView = inflater.inflate(R.layout.welcomegespendet_dialog, null);
                builder.setView(dialogView);
                builder.setPositiveButton(activity.getString(R.string.Great_), null);
                builder.show();
            }

        }
    }
}

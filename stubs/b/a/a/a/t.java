// Stand-in for Play Billing (not served here): t plays the basic buy-intent call, which is refused.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class t implements Callable<Bundle> {
    public t(c_2 client, SkuDetails skuDetails, String skuType) {
    }

    @Override
    public Bundle call() {
        return unavailable();
    }

    /** Service reply without a BUY_INTENT: billing unavailable. */
    static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 3);
        bundle.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        return bundle;
    }
}

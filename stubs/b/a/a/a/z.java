// Stand-in for Play Billing (not served here): z plays the buy-intent-with-extra-params call, which is refused.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class z implements Callable<Bundle> {
    public z(c_2 client, int apiVersion, SkuDetails skuDetails, String skuType, e_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return t.unavailable();
    }
}

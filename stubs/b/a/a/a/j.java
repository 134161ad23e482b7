// Stand-in for Play Billing (not served here): j plays the SkuDetailsResponseListener.
package b.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j {
    void a(f_2 billingResult, List<SkuDetails> skuDetailsList);
}

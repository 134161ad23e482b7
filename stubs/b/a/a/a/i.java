// Stand-in for Play Billing (not served here): i plays the PurchasesUpdatedListener.
package b.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i {
    void b(f_2 billingResult, List<Purchase> purchases);
}

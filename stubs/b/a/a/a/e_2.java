// Stand-in for Play Billing (not served here): e_2 plays the BillingFlowParams.
package b.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class e_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    /** SKUs to buy. */
    public ArrayList<SkuDetails> f;
    public boolean g;
}

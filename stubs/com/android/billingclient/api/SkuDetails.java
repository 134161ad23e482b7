// Stand-in for Play Billing (not served here): SkuDetails plays a product's details parsed from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** Original JSON. */
    public final String a;
    /** Parsed JSON. */
    public final JSONObject b;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.a = jsonSkuDetails;
        this.b = new JSONObject(jsonSkuDetails);
    }

    /** SKU id. */
    public String a() {
        return b.optString("productId");
    }

    /** SKU type ("inapp", "subs"). */
    public String b() {
        return b.optString("type");
    }

    /** SKU package name, empty if none. */
    public String c() {
        return b.optString("skuPackageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}

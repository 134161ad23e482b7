// Stand-in for Play Billing (not served here): ProxyBillingActivity plays the activity that runs the buy intent; none is ever issued.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        result.setPackage(getPackageName());
        result.putExtra("RESPONSE_CODE", 3);
        result.putExtra("DEBUG_MESSAGE", "Billing service unavailable on device.");
        sendBroadcast(result);
        finish();
    }
}

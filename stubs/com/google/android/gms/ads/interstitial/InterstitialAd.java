// Stand-in for play-services-ads (not rebuilt here): loading always reports that no interstitial is available.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** Calls onAdFailedToLoad on the main thread with code 3 (no fill); no InterstitialAd is ever created. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill: ads are not available in this build.")));
    }

    public abstract void show(Activity activity);
}

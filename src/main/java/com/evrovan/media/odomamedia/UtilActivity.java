package com.evrovan.media.odomamedia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.billing.PremiumBilling;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Static helpers for toasts, messages and the interstitial ad shown between screens. Nothing
 * starts this class; it only holds state shared by all screens.
 */
public class UtilActivity {

    /** The loaded interstitial, or null while none is loaded (always for premium users). */
    public static InterstitialAd interstitialAd;

    /** True while a load started by setUp has not reported back yet. */
    private static boolean adLoading = false;

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showMessage(Activity activity, String message) {
        showMessage(activity, message, null);
    }

    /**
     * Shows a short toast. With an icon, the icon stands left of the text on a dark rounded
     * background.
     */
    public static void showMessage(Activity activity, String message, Drawable icon) {
        if (icon == null) {
            showToast(Toast.makeText(activity, message, Toast.LENGTH_SHORT));
            return;
        }
        float dp = activity.getResources().getDisplayMetrics().density;
        int iconSize = (int) (24 * dp);
        icon.setBounds(0, 0, iconSize, iconSize);

        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setCompoundDrawables(icon, null, null, null);
        text.setCompoundDrawablePadding((int) (12 * dp));
        text.setPadding((int) (16 * dp), (int) (10 * dp), (int) (16 * dp), (int) (10 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6323232);
        background.setCornerRadius(24 * dp);
        text.setBackground(background);

        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(text);
        showToast(toast);
    }

    /** Confirms that a text was put on the clipboard. */
    public static void showCopiedMessage(Activity activity) {
        showMessage(activity, activity.getString(R.string.copied));
    }

    /**
     * Loads the interstitial for later screen changes. Premium users get none, and nothing
     * happens while one is loaded or loading.
     */
    public static void setUp(Activity activity) {
        if (interstitialAd != null || adLoading || PremiumBilling.isPremium(activity)) {
            return;
        }
        adLoading = true;
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        adLoading = false;
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        adLoading = false;
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Called before another screen opens: shows the loaded interstitial over the activity, if
     * there is one. Each loaded ad is shown once; the next one loads on the next setUp or
     * prepareNavigation(false, ...).
     */
    public static void onNavigation(Activity activity) {
        InterstitialAd ad = interstitialAd;
        if (ad != null && activity != null) {
            interstitialAd = null;
            ad.show(activity);
        }
    }

    /**
     * Called when the app's window changes content: with showAd, the loaded interstitial is shown
     * now (as onNavigation does); without it, one is loaded if none is there yet.
     */
    public static void prepareNavigation(boolean showAd, Activity activity) {
        if (activity == null) {
            return;
        }
        if (showAd) {
            onNavigation(activity);
        } else {
            setUp(activity);
        }
    }

    /** The view with this id below root; a missing one is a layout fault, reported with the id's name. */
    public static <T extends View> T requireView(View root, int id) {
        T found = root.findViewById(id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    /** The app is closing: the loaded interstitial is dropped. */
    public static void beforeExit() {
        interstitialAd = null;
    }
}

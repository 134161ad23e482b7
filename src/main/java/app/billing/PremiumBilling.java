/*
 * Runs a one-product in-app purchase through a billing client and reacts to its result.
 * startPurchase creates and connects a client; the setup callback queries the product's details,
 * and the details callback builds and launches the purchase screen. purchaseListener later gets
 * the returned purchases, consumes each one, and passes the outcome to PurchaseResultHandler,
 * which reads the static sku, activity and appContext. All state is held in static fields, so
 * startPurchase must run before the listeners fire, and each new call overwrites what the earlier
 * one stored. isPremium and setPremium keep a local premium flag, and showPremiumDialog offers the
 * purchase.
 */
package app.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so only one purchase flow's state exists at a time; a second
 * startPurchase replaces activity, billingClient and sku before callbacks from the first one run.
 */
public class PremiumBilling {

    /**
     * Set by startPurchase and read by purchaseListener when it builds each PurchaseResultHandler,
     * so results are reported against the most recently stored activity.
     */
    public static Activity activity;

    /**
     * Replaced on every startPurchase; purchaseListener casts it to c_2, so whatever is stored
     * here must be that type.
     */
    public static b.a.a.a.b_2 billingClient;
    /**
     * PurchaseResultHandler compares this with "0_premium1" and "0_donate1" to choose the reward;
     * startPurchase sets it before the premium check, so even a call that returns early changes
     * it.
     */
    public static String sku;
    /**
     * Holds the last dialog built by showPremiumDialog; the cancel button dismisses whatever this
     * field holds at click time.
     */
    public static AlertDialog dialog;
    /**
     * Set only by the buy button in showPremiumDialog and used by PurchaseResultHandler for the
     * premium toast; it stays null until that button has been clicked.
     */
    public static Context appContext;

    /**
     * Passed to the client constructor in startPurchase, so every client created there reports
     * purchases through this single object.
     */
    public static b.a.a.a.i purchaseListener = new b.a.a.a.i() {
        @Override
        public void b(b.a.a.a.f_2 f_2, List<Purchase> purchases) {
            // Only a result whose field a is 0 with a non-null list is handled; any other callback
            // does nothing and shows no message.
            if (f_2.a == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    Activity purchaseActivity = activity;
                    JSONObject purchaseJson = purchase.c;
                    // Reads the "token" key and falls back to "purchaseToken"; optString returns
                    // an empty string, not null, when both keys are absent.
                    String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    // Field a carries the token, and it is read back below when the handler is
                    // called directly.
                    b.a.a.a.g_2 aRequestParams = new b.a.a.a.g_2();
                    aRequestParams.a = purchaseToken;
                    // A new handler for each purchase, bound to the activity captured from the
                    // static field at callback time.
                    PurchaseResultHandler purchaseResultHandler = new PurchaseResultHandler(purchaseActivity);
                    b.a.a.a.c_2 clientImpl = (b.a.a.a.c_2) billingClient;
                    // Consume the purchase; the handler receives the result.
                    b.a.a.a.f_2 consumeResult;
                    // When clientImpl.a() returns false, the preset result o.j is reported
                    // straight to the handler without submitting any work.
                    if (!clientImpl.a()) {
                        consumeResult = b.a.a.a.o.j;
                    } else {
                        // The work object s and the fallback object w both get the params and the
                        // handler, with a 30000 ms timeout and the handler from b(); a non-null
                        // return skips the direct report and moves to the next purchase.
                        if (clientImpl.e(new b.a.a.a.s(clientImpl, aRequestParams, purchaseResultHandler), 30000L,
                                new b.a.a.a.w(purchaseResultHandler, aRequestParams), clientImpl.b()) != null) {
                            continue;
                        }
                        // A null return means the work was not submitted, so the result from d()
                        // is reported instead.
                        consumeResult = clientImpl.d();
                    }
                    // Each purchase that does not hit the continue above gets one direct handler
                    // call, carrying either o.j or the result from d().
                    purchaseResultHandler.e(consumeResult, aRequestParams.a);
                }
            }
        }
    };

    /**
     * purchaseType is the product id; the method only starts the chain, and the query, the launch
     * and the final result all arrive later through the listeners built here.
     */
    public static void startPurchase(Activity activity_context, String purchaseType) {

        try {

            sku = purchaseType;
            Activity activity_parent = activity_context;
            // Only "0_premium1" is checked against the local flag: with that id and the flag set,
            // a toast is shown and nothing else happens, while "0_donate1" always goes ahead.
            if (purchaseType.equals("0_premium1")) {
                if (isPremium(activity_context)) {
                    UtilActivity.showToast(Toast.makeText(activity_context, activity_context.getString(R.string.YouArePremiumAlready), Toast.LENGTH_SHORT));
                    return;
                }
            }

            // Stored before the client is made, so purchaseListener builds its handlers with this
            // activity.
            activity = activity_parent;
            b.a.a.a.i listener = purchaseListener;


            // A null activity is rejected before a client is created, but by this point sku and
            // activity have already been overwritten.
            if (activity_parent == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }

            // A fresh client for each call, built around the activity and purchaseListener, and
            // stored in billingClient for purchaseListener to cast later.
            b.a.a.a.c_2 client = new b.a.a.a.c_2(null, true, activity_parent, listener);
            billingClient = client;

            // Gets the setup result through c; the second callback d has an empty body.
            b.a.a.a.d_2 listener2 = new b.a.a.a.d_2() {
                @Override
                public void c(final b.a.a.a.f_2 setupResult) {
                    // Only a setup result whose field a is 0 goes on to the query; any other
                    // result ends the flow without a message.
                    if (setupResult.a == 0) {
                        // A list holding just purchaseType; the copy below is the one checked and
                        // turned into query params.
                        ArrayList<String> skuList = new ArrayList<String>();
                        skuList.add(purchaseType);
                        Log.v("DraugasD", "SkuListe add: " + purchaseType);
                        ArrayList<String> skuListCopy = new ArrayList<String>(skuList);
                        b.a.a.a.b_2 billingClient_local = billingClient;
                        // Runs either when the submitted query finishes or directly with a null
                        // list at the fallback calls below, which always leads to the error toast.
                        b.a.a.a.j skuDetailsResponseListener = new b.a.a.a.j() {
                            @Override
                            public void a(b.a.a.a.f_2 billingResult, List<SkuDetails> skuDetailsList) {
                                // A null or empty list shows a generic toast through Home.instance
                                // and stops; a failure while showing the toast is only printed.
                                if (skuDetailsList == null || skuDetailsList.size() == 0) {
                                    Log.v("DraugasD", "Error: NOCH KEINE IAPs IM PLAY STORE EINGETRAGEN VERMUTLICH!!!!!!!!");
                                    try {
                                        UtilActivity.showToast(Toast.makeText(Home.instance, "Error occurred", Toast.LENGTH_LONG));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }

                                // Only the first returned entry is used, so each launch buys at
                                // most one product.
                                SkuDetails skuDetails_local = skuDetailsList.get(0);
                                ArrayList<SkuDetails> arr = new ArrayList<SkuDetails>();
                                arr.add(skuDetails_local);
                                if (arr.isEmpty()) {
                                    throw new IllegalArgumentException("SkuDetails must be provided.");
                                }
                                for (SkuDetails skuDetails : arr) {
                                    if (skuDetails == null) {
                                        throw new IllegalArgumentException("SKU cannot be null.");
                                    }
                                }
                                // The type and package checks apply only with more than one entry;
                                // "play_pass_subs" on either side exempts a pair, so types "inapp"
                                // and "subs" throw while "inapp" and "play_pass_subs" pass.
                                if (arr.size() > 1) {
                                    String firstType = arr.get(0).b();
                                    for (int index = 0; index < arr.size(); index++) {
                                        if (!firstType.equals("play_pass_subs") && !arr.get(index).b().equals("play_pass_subs") && !firstType.equals(arr.get(index).b())) {
                                            throw new IllegalArgumentException("SKUs should have the same type.");
                                        }
                                    }
                                    String firstPackage = arr.get(0).c();
                                    for (int index = 0; index < arr.size(); index++) {
                                        if (!firstType.equals("play_pass_subs") && !arr.get(index).b().equals("play_pass_subs") && !firstPackage.equals(arr.get(index).c())) {
                                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    }
                                }
                                // Purchase flow parameters; f holds the items and the other fields
                                // are extras that decide which client features are required.
                                b.a.a.a.e_2 billingParams = new b.a.a.a.e_2();

                                boolean hasVrSku = false;
                                // a becomes true when the first entry's c() is non-empty, and a
                                // true a makes the launch require clientImpl.j.
                                if (!arr.get(0).c().isEmpty()) {
                                    hasVrSku = true;
                                }
                                billingParams.a = hasVrSku;
                                billingParams.b = null;
                                billingParams.d = null;
                                billingParams.c = null;
                                // With b, c, d left null, e 0 and g false, a is the only extra
                                // that can call for the extra-params feature.
                                billingParams.e = 0;
                                billingParams.f = arr;
                                billingParams.g = false;

                                b.a.a.a.b_2 billingClient_local2 = billingClient;
                                Activity activity_local2 = activity_parent;

                                b.a.a.a.c_2 clientImpl = (b.a.a.a.c_2) billingClient_local2;

                                // Launch the billing flow; every failure ends in clientImpl.c(result).
                                b.a.a.a.f_2 newFlow2;
                                // Every path that does not start the purchase screen reports its
                                // result through clientImpl.c, either at the end of this listener
                                // or just before an early return.
                                if (!clientImpl.a()) {
                                    newFlow2 = b.a.a.a.o.j;
                                } else {
                                    ArrayList<SkuDetails> arrayList = new ArrayList<>();
                                    arrayList.addAll(billingParams.f);
                                    SkuDetails skuDetails = arrayList.get(0);
                                    String skuType = skuDetails.b();
                                    // A "subs" item needs clientImpl.h; without it the result is
                                    // o.l.
                                    if (skuType.equals("subs") && !clientImpl.h) {
                                        zza.zzk("BillingClient", "Current client doesn't support subscriptions.");
                                        newFlow2 = b.a.a.a.o.l;
                                    } else if ((billingParams.g || billingParams.b != null || billingParams.d != null
                                            || billingParams.e != 0 || billingParams.a) && !clientImpl.j) {
                                        // Reached when an extra param is set and clientImpl.j is
                                        // false; the result is o.f.
                                        zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                        newFlow2 = b.a.a.a.o.f;
                                    } else if (arrayList.size() > 1 && !clientImpl.o_2) {
                                        zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                        newFlow2 = b.a.a.a.o.m;
                                    } else {
                                        // Joins the items with ", " for the log line, so two items
                                        // print as "A, B".
                                        StringBuilder sb = new StringBuilder();
                                        for (int index = 0; index < arrayList.size(); index++) {
                                            sb.append(arrayList.get(index));
                                            if (index < arrayList.size() - 1) {
                                                sb.append(", ");
                                            }
                                        }
                                        String skuNames = sb.toString();
                                        zza.zzj("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);
                                        Handler handler;
                                        Callable callable;
                                        // With clientImpl.j the request is built as a bundle of
                                        // extras for callable z; without it callable t gets only
                                        // the first item and its type.
                                        if (clientImpl.j) {
                                            // The bundle starts from the params and the client's
                                            // k, p and b_4 fields, and the loop below adds
                                            // per-item lists.
                                            Bundle bundle = zza.zze(billingParams, clientImpl.k, clientImpl.p, clientImpl.b_4);
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> offerIds = new ArrayList<>();
                                            ArrayList<Integer> offerTypes = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            boolean hasOfferIdToken = false;
                                            boolean hasOfferId = false;
                                            boolean hasOfferType = false;
                                            boolean hasSerializedDocId = false;
                                            // Offer token, offer id, offer type and doc id lists
                                            // get one entry per item even when empty, so positions
                                            // line up with the items; the flags record whether any
                                            // entry is non-empty and so whether each list is sent.
                                            for (int index = 0; index < arrayList.size(); index++) {
                                                SkuDetails skuDetails2 = arrayList.get(index);
                                                if (!skuDetails2.b.optString("skuDetailsToken").isEmpty()) {
                                                    skuDetailsTokens.add(skuDetails2.b.optString("skuDetailsToken"));
                                                }
                                                String originalJson = skuDetails2.a;
                                                String offerIdToken = "";
                                                // The offer token comes from parsing the raw JSON
                                                // string a; a parse failure leaves it empty.
                                                try {
                                                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                                } catch (JSONException ignored) {
                                                    // no offer id token then
                                                }
                                                String offerId = skuDetails2.b.optString("offer_id");
                                                int offerType = skuDetails2.b.optInt("offer_type");
                                                String serializedDocId = skuDetails2.b.optString("serializedDocid");
                                                offerIdTokens.add(offerIdToken);
                                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                offerIds.add(offerId);
                                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                                offerTypes.add(Integer.valueOf(offerType));
                                                hasOfferType |= offerType != 0;
                                                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                                serializedDocIds.add(serializedDocId);
                                            }
                                            // Only non-empty detail tokens are collected, so
                                            // unlike the other lists this one can be shorter than
                                            // the item list.
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (hasOfferIdToken) {
                                                // An offer token with clientImpl.m false reports o.g
                                                // and returns before any request is made.
                                                if (!clientImpl.m) {
                                                    clientImpl.c(b.a.a.a.o.g);
                                                    return;
                                                }
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            }
                                            if (hasOfferId) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                            }
                                            if (hasOfferType) {
                                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                            }
                                            if (hasSerializedDocId) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            // The package name comes from the first item only, and
                                            // its presence is what allows api version 15 below.
                                            boolean hasSkuPackageName = false;
                                            if (!TextUtils.isEmpty(skuDetails.c())) {
                                                bundle.putString("skuPackageName", skuDetails.c());
                                                hasSkuPackageName = true;
                                            }
                                            String accountName = null;
                                            if (!TextUtils.isEmpty(accountName)) {
                                                bundle.putString("accountName", accountName);
                                            }
                                            // Items after the first go into two parallel lists of
                                            // ids and types, each sized one less than the item
                                            // count.
                                            if (arrayList.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(arrayList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(arrayList.size() - 1);
                                                for (int index = 1; index < arrayList.size(); index++) {
                                                    additionalSkus.add(arrayList.get(index).a());
                                                    additionalSkuTypes.add(arrayList.get(index).b());
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                            // A "PROXY_PACKAGE" extra on the activity's intent is
                                            // forwarded with that package's version name, or the
                                            // text "package not found" when the lookup fails.
                                            if (!TextUtils.isEmpty(activity_local2.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                                String stringExtra = activity_local2.getIntent().getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", stringExtra);
                                                try {
                                                    bundle.putString("proxyPackageVersion", clientImpl.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            // Example: n true with a package name gives 15;
                                            // otherwise k true gives 9; with both false, g picks 7
                                            // over 6, and g is false here, so that case gives 6.
                                            int apiVersion;
                                            if (clientImpl.n && hasSkuPackageName) {
                                                apiVersion = 15;
                                            } else if (clientImpl.k) {
                                                apiVersion = 9;
                                            } else {
                                                apiVersion = billingParams.g ? 7 : 6;
                                            }
                                            callable = new b.a.a.a.z(clientImpl, apiVersion, skuDetails, skuType, billingParams, bundle);
                                            handler = clientImpl.c;
                                        } else {
                                            callable = new b.a.a.a.t(clientImpl, skuDetails, skuType);
                                            handler = clientImpl.c;
                                        }
                                        // The same 5000 ms limit goes to e and to get, so this
                                        // listener blocks for up to five seconds waiting for the
                                        // response bundle.
                                        Future fut = clientImpl.e(callable, 5000L, null, handler);
                                        try {
                                            Bundle responseBundle = (Bundle) fut.get(5000L, TimeUnit.MILLISECONDS);
                                            // A non-zero response code becomes an error result
                                            // with the bundle's debug message, is reported through
                                            // c, and no screen is started.
                                            int responseCode = zza.zza(responseBundle, "BillingClient");
                                            String debugMessage = zza.zzh(responseBundle, "BillingClient");
                                            if (responseCode != 0) {
                                                zza.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                b.a.a.a.f_2 errorResult = new b.a.a.a.f_2();
                                                errorResult.a = responseCode;
                                                errorResult.b = debugMessage;
                                                clientImpl.c(errorResult);
                                                return;
                                            }
                                            // On code 0 the bundle's "BUY_INTENT" PendingIntent is
                                            // handed to ProxyBillingActivity started from the
                                            // activity; the purchase outcome is not handled in
                                            // this method.
                                            Intent intent = new Intent(activity_local2, ProxyBillingActivity.class);
                                            intent.putExtra("BUY_INTENT", (PendingIntent) responseBundle.getParcelable("BUY_INTENT"));
                                            activity_local2.startActivity(intent);
                                            return;
                                        } catch (TimeoutException | CancellationException e) {
                                            zza.zzk("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                            newFlow2 = b.a.a.a.o.k;
                                        } catch (Exception e) {
                                            zza.zzk("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                            newFlow2 = b.a.a.a.o.j;
                                        }
                                    }
                                }
                                // Delivers the result of every branch that neither started the
                                // screen nor returned early.
                                clientImpl.c(newFlow2);
                            }
                        };

                        // Query the details of the in-app product.
                        b.a.a.a.c_2 queryClient = (b.a.a.a.c_2) billingClient_local;
                        // The query runs only when queryClient.a() returns true; otherwise the
                        // details listener gets o.j with a null list.
                        if (queryClient.a()) {
                            if (!TextUtils.isEmpty("inapp")) {
                                ArrayList<b.a.a.a.p> skuParams = new ArrayList<>();
                                // An empty id throws IllegalArgumentException; here the list holds
                                // only purchaseType.
                                for (String skuId : skuListCopy) {
                                    if (TextUtils.isEmpty(skuId)) {
                                        throw new IllegalArgumentException("SKU must be set.");
                                    }
                                    skuParams.add(new b.a.a.a.p(skuId));
                                }
                                // The query u is submitted for type "inapp" with a 30000 ms
                                // timeout and the fallback x; a non-null return means it was
                                // submitted, and a null one hands d()'s result and a null list to
                                // the listener.
                                if (queryClient.e(new b.a.a.a.u(queryClient, "inapp", skuParams, skuDetailsResponseListener), 30000L,
                                        new b.a.a.a.x(skuDetailsResponseListener), queryClient.b()) != null) {
                                    return;
                                }
                                skuDetailsResponseListener.a(queryClient.d(), null);
                            } else {
                                zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                                skuDetailsResponseListener.a(b.a.a.a.o.e, null);
                            }
                        } else {
                            skuDetailsResponseListener.a(b.a.a.a.o.j, null);
                        }
                    }
                }

                @Override
                public void d() {
                }
            };

            // Connect to the billing service; listener2 receives the setup result.
            b.a.a.a.f_2 setupResult;
            // A connection already reported valid gives o.i, a state of 1 gives o.c and a state of
            // 3 gives o.j; each of these, and a failed bind, reaches listener2.c at the end.
            if (client.a()) {
                zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = b.a.a.a.o.i;
            } else if (client.a == 1) {
                zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = b.a.a.a.o.c;
            } else if (client.a == 3) {
                zza.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupResult = b.a.a.a.o.j;
            } else {
                // The state is set to 1 before binding and reset to 0 below if binding does not
                // succeed.
                client.a = 1;
                b.a.a.a.r broadcastManager = client.d;
                b.a.a.a.q receiverHolder = broadcastManager.b;
                Context context = broadcastManager.a;
                // Flag b keeps the purchases-updated receiver from being registered twice through
                // the same holder.
                if (!receiverHolder.b) {
                    context.registerReceiver(receiverHolder.c.b, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
                    receiverHolder.b = true;
                }
                zza.zzj("BillingClient", "Starting in-app billing setup.");
                // g wraps the client and listener2 and is the connection passed to bindService;
                // after a successful bind the method returns without calling listener2 itself.
                client.g = new b.a.a.a.n(client, listener2);
                // The bind intent is limited to the "com.android.vending" package, only the first
                // resolved service is tried, and its package must match that name.
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", client.b_4);
                            // Flag 1 is Context.BIND_AUTO_CREATE; a true return ends the method
                            // here.
                            if (client.e.bindService(intent2, client.g, 1)) {
                                zza.zzj("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zza.zzk("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            zza.zzk("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Any way binding fails, whether no service, a wrong package or a refused bind,
                // resets the state to 0 and reports o.b.
                client.a = 0;
                zza.zzj("BillingClient", "Billing service unavailable on device.");
                setupResult = b.a.a.a.o.b;
            }
            // Delivers the immediate result of the branches that did not bind; listener2 goes on
            // to the query only when its field a is 0.
            listener2.c(setupResult);

        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Reads the flag from the app's default shared preferences, giving false when it has never
     * been written.
     */
    public static boolean isPremium(Activity activity) {
        SharedPreferences auksum = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        return auksum.getBoolean("PREMIUM_USER_KEY_______KEY", false);
    }

    /**
     * Marks the user verified under "verifiedusers" and the current user id through Home.appRef,
     * then sets the local flag that isPremium reads.
     */
    public static void setPremium(Activity activity) {
        Home.appRef().child("verifiedusers").child(Home.userId()).setValue(true);
        SharedPreferences hhh = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = hhh.edit();
        editor.putBoolean("PREMIUM_USER_KEY_______KEY", true);
        // commit writes synchronously, so isPremium sees the new value as soon as this returns.
        editor.commit();
    }

    /**
     * context is used to inflate and build the dialog, while act is the activity handed to
     * startPurchase.
     */
    public static void showPremiumDialog(final Context context, final Activity act) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.gopremium_dialog_neu, null);
        TextView desc = (TextView) dialogView.findViewById(R.id.desc);
        TextView title = (TextView) dialogView.findViewById(R.id.title);

        Button button1 = (Button) dialogView.findViewById(R.id.button1);
        Button button2 = (Button) dialogView.findViewById(R.id.button2);

        // Appends two spaces to whatever title the layout provides.
        title.setText(title.getText().toString()+"  ");

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored before the purchase starts so the handler has a context for its success
                // toast.
                appContext = context;
                // Always buys "0_premium1" and leaves the dialog open.
                startPurchase(act, "0_premium1");
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog held in the static field at click time.
                dialog.dismiss();
            }
        });

        builder.setView(dialogView);
        // Kept in the static field so the cancel button can reach it; the transparent window
        // background leaves only the layout's own background visible.
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

    }
}

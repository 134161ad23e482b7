// Stand-in for Play Billing (not served here): c_2 plays the BillingClient implementation, which never becomes ready.
package b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class c_2 extends b_2 {
    private static volatile c_2 latest;

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent to the service. */
    public String b_4;
    /** Main-thread handler results are delivered on. */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final r d;
    public final Context e;
    public n g;
    /** Feature flags of the connected service; none, as no service is served here. */
    public boolean h, j, k, m, n, o_2, p;

    private final i listener;
    private final Set<String> testTokens = Collections.synchronizedSet(new HashSet<String>());

    public c_2(String libraryVersion, boolean enablePendingPurchases, Context context, i listener) {
        this.b_4 = libraryVersion != null ? libraryVersion : "3.0.3";
        Context app = context.getApplicationContext();
        this.e = app != null ? app : context;
        this.listener = listener;
        this.d = new r(this.e, listener);
        latest = this;
    }

    /**
     * Is the client ready? Never from a billing service (none is served here); only while a purchase handed
     * in by {@link #deliverPurchaseForTest} awaits consumption.
     */
    public boolean a() {
        return !testTokens.isEmpty();
    }

    /** Handler timeouts are posted on. */
    public Handler b() {
        return c;
    }

    /** Reports a billing-flow failure to the purchases listener. */
    public void c(final f_2 result) {
        run(c, new Runnable() {
            @Override
            public void run() {
                listener.b(result, null);
            }
        });
    }

    /** Result for a call that could not be run. */
    public f_2 d() {
        return o.j;
    }

    /** Runs a service call; with no service behind it there is nothing to wait for, so it runs at once. */
    public <T> Future<T> e(Callable<T> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        FutureTask<T> future = new FutureTask<T>(task);
        future.run();
        return future;
    }

    /** Consumes a token only if it came from {@link #deliverPurchaseForTest}. */
    boolean takeTestToken(String token) {
        return token != null && testTokens.remove(token);
    }

    static void run(Handler handler, Runnable r) {
        if (Looper.myLooper() == handler.getLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * TEST ONLY: the one way a purchase can exist here. Hands a purchased {@code sku} with {@code purchaseToken}
     * to the purchases listener of the most recently created client, with an OK result; consuming that token
     * then reports OK to the consume listener (once).
     */
    public static void deliverPurchaseForTest(String sku, String purchaseToken) {
        final c_2 client = latest;
        if (client == null) {
            throw new IllegalStateException("No billing client has been created.");
        }
        final Purchase purchase;
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseState", 0);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("acknowledged", false);
            purchase = new Purchase(json.toString(), "");
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
        client.testTokens.add(purchaseToken);
        run(client.c, new Runnable() {
            @Override
            public void run() {
                client.listener.b(o.i, Collections.singletonList(purchase));
            }
        });
    }
}

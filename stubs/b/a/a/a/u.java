// Stand-in for Play Billing (not served here): u plays the SKU-details query call, which finds nothing.
package b.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public final class u implements Callable<Void> {
    private final c_2 client;
    private final j listener;

    public u(c_2 client, String skuType, List<p> skus, j listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        c_2.run(client.c, new Runnable() {
            @Override
            public void run() {
                listener.a(o.b, null);
            }
        });
        return null;
    }
}

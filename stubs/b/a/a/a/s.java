// Stand-in for Play Billing (not served here): s plays the consume call.
package b.a.a.a;

import java.util.concurrent.Callable;

public final class s implements Callable<Void> {
    private final c_2 client;
    private final g_2 params;
    private final h_2 listener;

    public s(c_2 client, g_2 params, h_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    /** Only a token delivered by the test path consumes OK; anything else finds billing unavailable. */
    @Override
    public Void call() {
        final String token = params.a;
        final f_2 result = client.takeTestToken(token) ? o.i : o.b;
        c_2.run(client.c, new Runnable() {
            @Override
            public void run() {
                listener.e(result, token);
            }
        });
        return null;
    }
}

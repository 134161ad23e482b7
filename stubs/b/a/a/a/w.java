// Stand-in for Play Billing (not served here): w plays the consume-timeout callback.
package b.a.a.a;

public final class w implements Runnable {
    private final h_2 listener;
    private final g_2 params;

    public w(h_2 listener, g_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.e(o.k, params.a);
    }
}

// Stand-in for Play Billing (not served here): x plays the SKU-details-query timeout callback.
package b.a.a.a;

public final class x implements Runnable {
    private final j listener;

    public x(j listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(o.k, null);
    }
}

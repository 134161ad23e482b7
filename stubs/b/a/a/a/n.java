// Stand-in for Play Billing (not served here): n plays the billing-service ServiceConnection.
package b.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class n implements ServiceConnection {
    private final c_2 client;
    private final d_2 listener;

    public n(c_2 client, d_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    /** No billing service is served here: whatever binds, setup reports billing unavailable. */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 0;
        try {
            client.e.unbindService(this);
        } catch (RuntimeException ignored) {
            // already unbound
        }
        listener.c(o.b);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
        listener.d();
    }
}

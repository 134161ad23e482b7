// Stand-in for Play Billing (not served here): q plays the PURCHASES_UPDATED broadcast receiver.
package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class q extends BroadcastReceiver {
    /** Whether this receiver is registered. */
    public boolean b;
    /** Owning broadcast manager. */
    public final r c;
    private final i listener;

    q(r owner, i listener) {
        this.c = owner;
        this.listener = listener;
    }

    /** No billing service is served here, so a broadcast never carries purchases: only its result is passed on. */
    @Override
    public void onReceive(Context context, Intent intent) {
        f_2 result = new f_2();
        result.a = intent == null ? 6 : intent.getIntExtra("RESPONSE_CODE", 6);
        result.b = intent == null ? null : intent.getStringExtra("DEBUG_MESSAGE");
        if (listener != null) {
            listener.b(result, null);
        }
    }
}

// Stand-in for Play Billing (not served here): r plays the broadcast manager holding the purchases-updated receiver.
package b.a.a.a;

import android.content.Context;

public final class r {
    public final Context a;
    public final q b;

    r(Context context, i listener) {
        this.a = context;
        this.b = new q(this, listener);
    }
}

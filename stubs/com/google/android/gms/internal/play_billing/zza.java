// Stand-in for Play Billing (not served here): zza plays the billing logging and bundle helper.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import b.a.a.a.e_2;

public final class zza {
    private zza() {
    }

    /** Response code of a service reply; a missing reply or code counts as ERROR (6). */
    public static int zza(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        zzk(tag, "Unexpected type for bundle response code: " + code);
        return 6;
    }

    /** Buy-intent extras for the given flow params. */
    public static Bundle zze(e_2 params, boolean k, boolean p, String libraryVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", libraryVersion);
        return bundle;
    }

    /** Debug message of a service reply, empty if none. */
    public static String zzh(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }

    /** Logs at verbose level. */
    public static void zzj(String tag, String message) {
        Log.v(tag, message);
    }

    /** Logs a warning. */
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}

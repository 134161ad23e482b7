// Stand-in for firebase-iid (no token server is reachable here): a random per-install token kept in SharedPreferences.
package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

/** Like the real one, it needs the default FirebaseApp (its Context); without it getInstance() throws. */
public class FirebaseInstanceId {
    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) { this.app = app; }

    public static FirebaseInstanceId getInstance() { return new FirebaseInstanceId(FirebaseApp.getInstance()); }

    public String getToken() {
        SharedPreferences prefs = app.getApplicationContext()
                .getSharedPreferences("com.google.firebase.iid.stand-in", 0);
        synchronized (FirebaseInstanceId.class) {
            String token = prefs.getString("token", null);
            if (token == null) {
                token = random(8) + ":APA91b" + random(100);
                prefs.edit().putString("token", token).commit();
            }
            return token;
        }
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

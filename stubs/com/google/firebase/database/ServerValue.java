// Stand-in for firebase-database (not served here): placeholders the database resolves when a write is applied.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    /** Replaced by System.currentTimeMillis() (a Long) when the write is applied. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {}
}

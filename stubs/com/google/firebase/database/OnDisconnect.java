// Stand-in for firebase-database (not served here): writes queued for when the connection goes; FirebaseDatabase.goOffline() applies them.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OnDisconnect {
    private final FirebaseDatabase db;
    private final List<String> path;

    OnDisconnect(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        db.queueOnDisconnect(path, Collections.singletonMap(path, Mapper.serialize(value)));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Keys may be slash-separated paths below this location. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> target = new ArrayList<>(path);
            target.addAll(DatabaseReference.parsePath(e.getKey()));
            writes.put(target, Mapper.serialize(e.getValue()));
        }
        db.queueOnDisconnect(path, writes);
        return Tasks.forResult(null);
    }

    /** Drops the queued writes made at this location and below it. */
    public Task<Void> cancel() {
        db.cancelOnDisconnect(path);
        return Tasks.forResult(null);
    }
}

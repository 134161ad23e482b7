// Stand-in for firebase-database (not served here): writes queued for when the connection goes; FirebaseDatabase.goOffline() applies them.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class OnDisconnect {
    private final FirebaseDatabase db;
    private final List<String> path;

    OnDisconnect(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        db.queueOnDisconnect(Collections.singletonMap(path, Mapper.serialize(value)));
        return Tasks.forResult(null);
    }
}

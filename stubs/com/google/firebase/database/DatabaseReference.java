// Stand-in for firebase-database (not served here): a location in the in-memory tree, to read, write and listen to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> full = new ArrayList<>(path);
        full.addAll(parsePath(pathString));
        return new DatabaseReference(db, Collections.unmodifiableList(full));
    }

    /** A new child location with a unique key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(db.nextPushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Writes the value (ServerValue placeholders resolved, null or an empty map removes); done when it returns. */
    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, Mapper.serialize(value)));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Runs the handler on this location's current value and writes its result before any other write. */
    public void runTransaction(Transaction.Handler handler) {
        db.transact(this, handler);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(db, path);
    }

    /** Splits a slash-separated path, dropping empty segments, and rejects the characters Firebase forbids. */
    static List<String> parsePath(String pathString) {
        List<String> out = new ArrayList<>();
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            for (char c : segment.toCharArray()) {
                if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 32 || c == 127) {
                    throw new DatabaseException("Invalid Firebase Database path: " + pathString
                            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
                }
            }
            out.add(segment);
        }
        return out;
    }
}

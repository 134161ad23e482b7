// Stand-in for firebase-database (not served here): one in-memory JSON tree per process, its listeners and onDisconnect writes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * The tree holds null, Boolean, Long, Double, String or a non-empty Map of children. Stored maps are
 * never changed after they are stored (writes copy the maps along the path), so snapshots can share them.
 * Events are posted to the main looper after each change, one batch per write.
 */
public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Map<List<String>, Object>> onDisconnect = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;

    private FirebaseDatabase() {}

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The connection is gone: applies every queued onDisconnect() write, in the order they were queued. */
    public void goOffline() {
        List<Map<List<String>, Object>> due;
        synchronized (this) {
            due = new ArrayList<>(onDisconnect);
            onDisconnect.clear();
        }
        for (Map<List<String>, Object> writes : due) {
            write(writes);
        }
    }

    // ---- writes ----

    /** Applies path -> serialized value writes (null removes) atomically, then posts the resulting events. */
    synchronized void write(Map<List<String>, Object> writes) {
        long now = System.currentTimeMillis();
        for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
            root = setAt(root, w.getKey(), 0, normalize(w.getValue(), now));
        }
        List<Runnable> batch = new ArrayList<>();
        for (Registration r : registrations) {
            if (!r.once && related(r.query.path, writes.keySet())) {
                collectEvents(r, false, batch);
            }
        }
        post(batch);
    }

    /** Reads, lets the handler change and writes one location under the tree's lock; onComplete is posted. */
    void transact(DatabaseReference ref, Transaction.Handler handler) {
        Transaction.Result result;
        Object after;
        synchronized (this) {
            // doTransaction runs exactly once, on the calling thread, while this object's lock is
            // held, and it always sees the stored value. The real client runs transactions
            // asynchronously and may call doTransaction several times, possibly first with null
            // when it has no cached data.
            result = handler.doTransaction(new MutableData(nodeAt(root, ref.path)));
            if (result.isSuccess()) {
                write(Collections.singletonMap(ref.path, result.data.value));
            }
            after = nodeAt(root, ref.path);
        }
        DataSnapshot snapshot = new DataSnapshot(ref, after, null);
        // The error passed to onComplete is always null in this stub, while the real client passes
        // a DatabaseError when the transaction fails.
        post(Collections.singletonList(() -> handler.onComplete(null, result.isSuccess(), snapshot)));
    }

    synchronized void queueOnDisconnect(Map<List<String>, Object> writes) {
        onDisconnect.add(writes);
    }

    synchronized String nextPushId() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            int i = lastRandom.length - 1;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        } else {
            lastPushTime = now;
            for (int i = 0; i < lastRandom.length; i++) {
                lastRandom[i] = random.nextInt(64);
            }
        }
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(id);
    }

    /** Resolves ServerValue placeholders and drops nulls and empty maps. */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object value, long now) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> in = (Map<String, Object>) value;
        // Only the timestamp placeholder is resolved, and it takes this process's clock at write
        // time. The real client uses the server's time and also supports other placeholders such
        // as ServerValue.increment, which throw here.
        if (in.containsKey(".sv")) {
            if ("timestamp".equals(in.get(".sv"))) {
                return now;
            }
            throw new DatabaseException("Unsupported server value: " + in);
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : in.entrySet()) {
            Object child = normalize(e.getValue(), now);
            if (child != null) {
                out.put(e.getKey(), child);
            }
        }
        return out.isEmpty() ? null : out;
    }

    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = setAt(copy.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            copy.remove(path.get(i));
        } else {
            copy.put(path.get(i), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    static Object nodeAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static boolean related(List<String> location, Iterable<List<String>> written) {
        for (List<String> w : written) {
            if (isPrefix(location, w) || isPrefix(w, location)) {
                return true;
            }
        }
        return false;
    }

    // ---- listeners ----

    synchronized void register(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
        // This class never calls onCancelled, whereas the real client cancels a listener and calls
        // onCancelled when the database's security rules deny the read.
        Registration r = new Registration(query, value, child, once);
        registrations.add(r);
        List<Runnable> batch = new ArrayList<>();
        collectEvents(r, true, batch);
        post(batch);
    }

    synchronized void unregister(Query query, Object listener, boolean child) {
        boolean allAtLocation = query.isDefault();
        registrations.removeIf(r -> {
            Object l = child ? r.child : r.value;
            boolean match = l != null && l.equals(listener) && r.query.path.equals(query.path)
                    && (allAtLocation || r.query.spec().equals(query.spec()));
            if (match) {
                r.active = false;
            }
            return match;
        });
    }

    private synchronized void finishOnce(Registration r) {
        r.active = false;
        registrations.remove(r);
    }

    private void collectEvents(Registration r, boolean initial, List<Runnable> out) {
        Query q = r.query;
        Object at = nodeAt(root, q.path);
        DatabaseReference ref = q.getRef();
        if (r.value != null) {
            Object view = q.view(at);
            if (initial || !Objects.equals(view, r.lastValue)) {
                r.lastValue = view;
                DataSnapshot snapshot = new DataSnapshot(ref, view, q);
                out.add(() -> {
                    if (!r.active) {
                        return;
                    }
                    if (r.once) {
                        finishOnce(r);
                    }
                    r.value.onDataChange(snapshot);
                });
            }
            return;
        }
        Map<String, Object> old = initial ? Collections.emptyMap() : r.lastChildren;
        LinkedHashMap<String, Object> now = q.children(at);
        r.lastChildren = now;
        ChildEventListener l = r.child;
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue(), null);
                out.add(() -> {
                    if (r.active) l.onChildRemoved(s);
                });
            }
        }
        List<String> keys = new ArrayList<>(now.keySet());
        List<Runnable> moved = new ArrayList<>();
        List<Runnable> changed = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String prev = i == 0 ? null : keys.get(i - 1);
            Object value = now.get(key);
            DataSnapshot s = new DataSnapshot(ref.child(key), value, null);
            if (!old.containsKey(key)) {
                out.add(() -> {
                    if (r.active) l.onChildAdded(s, prev);
                });
            } else if (!Objects.equals(old.get(key), value)) {
                if (q.indexValueChanged(old.get(key), value)) {
                    moved.add(() -> {
                        if (r.active) l.onChildMoved(s, prev);
                    });
                }
                changed.add(() -> {
                    if (r.active) l.onChildChanged(s, prev);
                });
            }
        }
        out.addAll(moved);
        out.addAll(changed);
    }

    private static void post(List<Runnable> batch) {
        if (!batch.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> batch.forEach(Runnable::run));
        }
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean once;
        volatile boolean active = true;
        Object lastValue;
        Map<String, Object> lastChildren = Collections.emptyMap();

        Registration(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.once = once;
        }
    }
}

// Stand-in for firebase-database (not served here): an ordered, filtered and limited view of a location's children.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    private static final int BY_PRIORITY = 0, BY_KEY = 1, BY_CHILD = 2, BY_VALUE = 3;

    final FirebaseDatabase db;
    final List<String> path;
    private int index = BY_PRIORITY;
    private boolean orderSet;
    private List<String> indexPath;
    private boolean hasStart, hasEnd;
    private Object startValue, endValue;
    private String startKey, endKey;
    private int limit;
    private boolean fromLast;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.index = index;
        q.orderSet = orderSet;
        q.indexPath = indexPath;
        q.hasStart = hasStart;
        q.hasEnd = hasEnd;
        q.startValue = startValue;
        q.endValue = endValue;
        q.startKey = startKey;
        q.endKey = endKey;
        q.limit = limit;
        q.fromLast = fromLast;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    // ---- listeners ----

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.register(this, Objects.requireNonNull(listener), null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.register(this, Objects.requireNonNull(listener), null, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.register(this, null, Objects.requireNonNull(listener), false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unregister(this, Objects.requireNonNull(listener), false);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.unregister(this, Objects.requireNonNull(listener), true);
    }

    // ---- ordering ----

    public Query orderByKey() {
        return order(BY_KEY, null);
    }

    public Query orderByChild(String childPath) {
        if (childPath.equals("$key") || childPath.equals("$value") || childPath.equals("$priority")) {
            throw new IllegalArgumentException("Can't use '" + childPath + "' as path, please use the matching orderBy method instead!");
        }
        return order(BY_CHILD, DatabaseReference.parsePath(childPath));
    }

    public Query orderByValue() {
        return order(BY_VALUE, null);
    }

    private Query order(int newIndex, List<String> newPath) {
        if (orderSet) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        Query q = copy();
        q.orderSet = true;
        q.index = newIndex;
        q.indexPath = newPath;
        return q.validated();
    }

    // ---- ranges ----

    public Query startAt(String value) { return bound(true, false, value, null); }
    public Query startAt(String value, String key) { return bound(true, false, value, key); }
    public Query endAt(String value) { return bound(false, true, value, null); }

    private Query bound(boolean start, boolean end, Object value, String key) {
        if ((start && hasStart) || (end && hasEnd)) {
            throw new IllegalArgumentException("Can't call startAt() or endAt() twice for the same bound");
        }
        Query q = copy();
        if (start) {
            q.hasStart = true;
            q.startValue = value;
            q.startKey = key;
        }
        if (end) {
            q.hasEnd = true;
            q.endValue = value;
            q.endKey = key;
        }
        return q.validated();
    }

    // ---- limits ----

    public Query limitToFirst(int limit) {
        return limited(limit, false);
    }

    public Query limitToLast(int limit) {
        return limited(limit, true);
    }

    private Query limited(int n, boolean last) {
        if (n <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limit > 0) {
            // limitToFirst also ends here, so a second limit of either kind throws with a message
            // naming limitToLast, whereas the real SDK's limitToFirst names limitToFirst.
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        Query q = copy();
        q.limit = n;
        q.fromLast = last;
        return q;
    }

    private Query validated() {
        if (index == BY_KEY && ((hasStart && (startKey != null || !(startValue instanceof String)))
                || (hasEnd && (endKey != null || !(endValue instanceof String))))) {
            throw new IllegalArgumentException("You must use startAt(String value), endAt(String value) or equalTo(String value) "
                    + "in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
        }
        return this;
    }

    // ---- evaluation (used by FirebaseDatabase and DataSnapshot) ----

    /** The listen spec; queries with equal specs at one location are the same query. */
    List<Object> spec() {
        return Arrays.asList(index, indexPath, hasStart, startValue, startKey, hasEnd, endValue, endKey, limit, fromLast);
    }

    /** Default ordering with no filter or limit: the plain location. */
    boolean isDefault() {
        return index == BY_PRIORITY && !hasStart && !hasEnd && limit == 0;
    }

    /** What a value listener sees: the whole node, or only the children the query selects. */
    Object view(Object node) {
        if (!hasStart && !hasEnd && limit == 0) {
            return node;
        }
        Map<String, Object> children = children(node);
        return children.isEmpty() ? null : children;
    }

    /** The selected children in query order. */
    @SuppressWarnings("unchecked")
    LinkedHashMap<String, Object> children(Object node) {
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        if (!(node instanceof Map)) {
            return out;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        entries.sort(this::compare);
        entries.removeIf(e -> (hasStart && compareToBound(e, startValue, startKey, true) < 0)
                || (hasEnd && compareToBound(e, endValue, endKey, false) > 0));
        if (limit > 0 && entries.size() > limit) {
            entries = fromLast ? entries.subList(entries.size() - limit, entries.size()) : entries.subList(0, limit);
        }
        for (Map.Entry<String, Object> e : entries) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
        int c = compareValues(indexValue(a.getValue()), indexValue(b.getValue()));
        return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
    }

    boolean indexValueChanged(Object oldNode, Object newNode) {
        return (index == BY_CHILD || index == BY_VALUE) && !Objects.equals(indexValue(oldNode), indexValue(newNode));
    }

    /** The value a child is ordered by; null for key and priority ordering (no priorities are stored). */
    private Object indexValue(Object node) {
        if (index == BY_CHILD) {
            return FirebaseDatabase.nodeAt(node, indexPath);
        }
        return index == BY_VALUE ? node : null;
    }

    private int compareToBound(Map.Entry<String, Object> e, Object value, String key, boolean start) {
        if (index == BY_KEY) {
            return compareKeys(e.getKey(), (String) value);
        }
        int c = compareValues(indexValue(e.getValue()), value);
        if (c != 0) {
            return c;
        }
        return key == null ? (start ? 1 : -1) : compareKeys(e.getKey(), key);
    }

    /** Null, false, true, numbers, strings, then objects. */
    static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) {
            return c;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Long && b instanceof Long) {
                return Long.compare((Long) a, (Long) b);
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** Keys that are 32-bit integers come first, numerically; then the other keys as strings. */
    static int compareKeys(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) {
            return Integer.compare(ia, ib);
        }
        if (ia != null || ib != null) {
            return ia != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (key.length() > 11 || !key.matches("-?(0|[1-9][0-9]*)") || key.equals("-0")) {
            return null;
        }
        long v = Long.parseLong(key);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }
}

// Stand-in for firebase-database (not served here): an immutable copy of the data at a location or query.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;
    private final Query order;

    /** order: the query whose ordering getChildren() follows; null for key order. */
    DataSnapshot(DatabaseReference ref, Object node, Query order) {
        this.ref = ref;
        this.node = node;
        this.order = order;
    }

    public boolean exists() {
        return node != null;
    }

    /** Null, Boolean, Long, Double, String or a fresh Map&lt;String, Object&gt; of these. */
    public Object getValue() {
        return Mapper.copy(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return Mapper.convert(node, valueType);
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, FirebaseDatabase.nodeAt(node, childRef.path.subList(ref.path.size(), childRef.path.size())), null);
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (node instanceof Map) {
            List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
            entries.sort(order != null ? order::compare : (a, b) -> Query.compareKeys(a.getKey(), b.getKey()));
            for (Map.Entry<String, Object> e : entries) {
                out.add(new DataSnapshot(ref.child(e.getKey()), e.getValue(), null));
            }
        }
        return out;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node + " }";
    }
}

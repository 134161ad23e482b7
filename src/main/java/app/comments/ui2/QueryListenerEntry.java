/*
 * Holds a value listener together with the query it is registered on and a string key.
 */
package app.comments.ui2;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class QueryListenerEntry {
    public String key;
    public ValueEventListener listener;
    public Query query;

    public QueryListenerEntry(ValueEventListener listener, Query query, String key) {
        this.query = query;
        this.listener = listener;
        this.key = key;
    }
}

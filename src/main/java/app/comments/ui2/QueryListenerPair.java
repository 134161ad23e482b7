/*
 * Holds a value listener together with the query it is registered on, so that it can be removed
 * later.
 */
package app.comments.ui2;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class QueryListenerPair {
    public ValueEventListener listener;
    public Query query;

    public QueryListenerPair(ValueEventListener listener, Query query) {
        this.query = query;
        this.listener = listener;
    }
}

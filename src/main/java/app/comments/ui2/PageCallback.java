/*
 * Hooks that PagedListLoader calls during a page load: canLoad gates it, setLoading starts it,
 * acceptChild and onChildAdded run for each child, and onLoadFinished or onLoadCancelled ends it.
 */
package app.comments.ui2;

import com.google.firebase.database.DataSnapshot;

import java.util.List;

public abstract class PageCallback<T> {

    public abstract boolean acceptChild(long childrenCount, DataSnapshot child, List<T> items, boolean firstPage);

    public abstract void onChildAdded(long childrenCount, DataSnapshot child, List<T> items, boolean firstPage);


    public abstract void onLoadFinished(boolean firstPage);
    public abstract void onLoadCancelled();
    public abstract boolean canLoad();
    public abstract void setLoading(boolean firstPage);
}

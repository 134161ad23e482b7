/*
 * Pages a key-ordered database query into the list behind a RecyclerView. loadPage builds a query
 * that starts at the last loaded key and is limited to pageSize. Its listener converts each child
 * to itemClass, lets the PageCallback filter it, then appends or prepends the page and notifies
 * the adapter. The keys list is the cursor shared by loadNextPage, refresh and the realtime reload
 * path, while loading and lastPageTime throttle the scroll listener. Construction only clears the
 * list and attaches the scroll listener, so the first page has to be asked for with loadNextPage
 * or refresh.
 */
package app.comments.ui2;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Loads the children of a query page by page into a list and loads the next page
// when the list is scrolled to its end.
public class PagedListLoader<T, V extends T> {

    public Activity activity;
    public List<T> items;
    public RecyclerView.Adapter<?> adapter;
    /**
     * Keys of every child received, in order, including children whose conversion threw or that
     * acceptChild rejected; the last entry is the startAt cursor for the next page.
     */
    public List<String> keys;
    public PageCallback<V> callback;
    /**
     * Starts at 0, so the first refresh always passes the 5000 ms check.
     */
    public long lastRefreshTime;
    /**
     * When true, each page is inserted at index 0 of items, ahead of the pages already loaded.
     */
    public boolean prepend;
    /**
     * Reverses the items within each page before insertion, e.g. keys a, b, c arrive ascending and
     * go in as c, b, a.
     */
    public boolean reverseOrder;
    /**
     * Makes the scroll listener watch the top edge (direction -1) instead of the bottom edge.
     */
    public boolean reverseScroll;
    /**
     * With this on, the first page is kept live by a persistent listener; later pages are always
     * read once.
     */
    public boolean realtimeEnabled;

    public final Class<V> itemClass;
    public Query query;
    public int pageSize;
    /**
     * Set by every load that starts and cleared when its listener finishes or is cancelled; the
     * scroll listener won't request a page while it is true.
     */
    public boolean loading;
    public long lastPageTime;
    /**
     * The live first-page listener and its query, kept so that the next first-page load can remove
     * it before registering another.
     */
    public QueryListenerPair listenerRef;

    public PagedListLoader(Activity activity, RecyclerView recyclerView, List<T> items, RecyclerView.Adapter<?> adapter, Query query, int pageSize, boolean realtimeListenerEnabled, PageCallback<V> callback, boolean prepend, boolean reverseOrder, boolean reverseScroll, Class<V> itemClass) {
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
        this.query = query;
        this.callback = callback;
        this.pageSize = pageSize;
        this.realtimeEnabled = realtimeListenerEnabled;
        this.prepend = prepend;
        this.reverseOrder = reverseOrder;
        this.reverseScroll = reverseScroll;
        this.itemClass = itemClass;
        this.items.clear();
        if (this.keys == null) {
            this.keys = new ArrayList<>();
        }
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    public final void loadPage(final String lastKey) {
        // If the callback refuses, nothing changes, and that includes the loading flag.
        if (!this.callback.canLoad())
            return;
        final boolean firstPage = lastKey == null;
        this.loading = true;
        this.callback.setLoading(firstPage);
        // Ordering by key is what lets startAt(lastKey) act as a cursor.
        Query orderedQuery = this.query.orderByKey();
        if (!firstPage) {
            orderedQuery = orderedQuery.startAt(lastKey);
        }
        // On later pages the limit also counts the repeated lastKey child, so a pageSize of 20
        // yields at most 19 new children.
        orderedQuery = orderedQuery.limitToFirst(this.pageSize);
        ValueEventListener pageListener = new ValueEventListener() {
            public final boolean replaceAll;
            public boolean initialLoad;

            {
                // Fixed when the listener is made: only a first page loaded while realtime is on
                // reloads itself when the data changes again.
                this.replaceAll = PagedListLoader.this.realtimeEnabled && firstPage;
                this.initialLoad = true;
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // a realtime first page that changes again is reloaded from scratch
                if (this.replaceAll && !this.initialLoad) {
                    PagedListLoader.this.items.clear();
                    PagedListLoader.this.keys.clear();
                    // keys is empty here, so loadNextPage calls loadPage(null), which goes through
                    // listenerRef and swaps this listener for a fresh one.
                    PagedListLoader.this.loadNextPage();
                    return;
                }
                this.initialLoad = false;
                List<V> tmpItems = new ArrayList<>();
                List<String> tmpKeys = new ArrayList<>();
                for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                    try {
                        String childKey = childSnapshot.getKey();
                        // startAt includes the last key of the previous page, so it is skipped
                        if (firstPage || !childKey.equals(lastKey)) {
                            // The key is recorded before conversion, so a child that throws still
                            // moves the cursor past itself and the next page won't stop on it
                            // again.
                            tmpKeys.add(childKey);
                            V item = childSnapshot.getValue(itemClass);
                            // The count passed to the callback leaves out the repeated child on
                            // later pages, e.g. 10 returned children are reported as 9.
                            long childCount = snapshot.getChildrenCount();
                            if (!firstPage) {
                                childCount--;
                            }
                            // acceptChild sees tmpItems before this child is added, and
                            // onChildAdded runs whether or not the child was accepted.
                            if (PagedListLoader.this.callback.acceptChild(childCount, childSnapshot, tmpItems, firstPage)) {
                                tmpItems.add(item);
                            }
                            PagedListLoader.this.callback.onChildAdded(childCount, childSnapshot, tmpItems, firstPage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.v("DraugasD", "OnScrollLoad: Item laden failed: " + e.getMessage());
                    }
                }
                PagedListLoader.this.keys.addAll(tmpKeys);
                if (PagedListLoader.this.reverseOrder) {
                    Collections.reverse(tmpItems);
                }
                // A copy of items taken before insertion serves as DiffUtil's old list.
                List<T> oldList = new ArrayList<>(items);
                if (prepend) {
                    items.addAll(0, tmpItems);
                } else {
                    items.addAll(tmpItems);
                }
                try {
                    if (firstPage) {
                        // A first page replaces the whole list, so a full data-set refresh is
                        // used.
                        PagedListLoader.this.adapter.notifyDataSetChanged();
                    } else {
                        // ListDiffCallback compares by reference, so the objects already in the
                        // list match themselves and only the new page is dispatched as inserts.
                        DiffUtil.calculateDiff(new PagedListLoader.ListDiffCallback<>(oldList, items)).dispatchUpdatesTo(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed notification shows UpdatingChatFailed, and onLoadFinished still
                    // runs afterwards.
                    UtilActivity.showMessage(activity, activity.getString(R.string.UpdatingChatFailed), activity.getResources().getDrawable(R.drawable.ic_report1));
                }
                PagedListLoader.this.callback.onLoadFinished(firstPage);
                PagedListLoader.this.loading = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                PagedListLoader.this.callback.onLoadCancelled();
                PagedListLoader.this.loading = false;
            }
        };
        // Later pages, and every page while realtime is off, are read once. A realtime first page
        // gets a persistent listener that replaces any one registered earlier.
        if (!this.realtimeEnabled || !firstPage) {
            orderedQuery.addListenerForSingleValueEvent(pageListener);
        } else if (this.listenerRef != null) {
            this.listenerRef.query.removeEventListener(this.listenerRef.listener);
            orderedQuery.addValueEventListener(pageListener);
            this.listenerRef = new QueryListenerPair(pageListener, orderedQuery);
        } else {
            orderedQuery.addValueEventListener(pageListener);
            this.listenerRef = new QueryListenerPair(pageListener, orderedQuery);
        }
    }

    /**
     * Requests the next page when the scroll state changes at the watched edge, provided no load
     * is running, the list isn't empty and at least 2000 ms have passed since the last
     * scroll-triggered page.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (!PagedListLoader.this.loading && !recyclerView.canScrollVertically(PagedListLoader.this.reverseScroll ? -1 : 1)) {
                    if (PagedListLoader.this.items.size() != 0) {
                        long nowMillis = System.currentTimeMillis();
                        // Example: a page requested at t=10000 blocks further scroll-triggered
                        // pages until t=12000.
                        if (nowMillis - PagedListLoader.this.lastPageTime >= 2000) {
                            PagedListLoader.this.lastPageTime = nowMillis;
                            PagedListLoader.this.loadNextPage();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * With no keys yet it passes null, which loadPage treats as the first page; otherwise the last
     * received key becomes the cursor.
     */
    public void loadNextPage() {
        String key = null;
        if (this.keys.size() > 0) {
            key = this.keys.get(this.keys.size() - 1);
        }
        loadPage(key);
    }

    /**
     * Returns false and does nothing when called within 5000 ms of the last successful refresh.
     * Otherwise it empties items and keys and loads the first page again, without notifying the
     * adapter itself; the first-page path does that once data arrives.
     */
    public boolean refresh() {
        if (System.currentTimeMillis() - this.lastRefreshTime <= 5000) {
            return false;
        }
        this.lastRefreshTime = System.currentTimeMillis();
        items.clear();
        keys.clear();
        loadNextPage();
        return true;
    }

    /**
     * Both the item check and the content check compare by object identity, so an entry counts as
     * unchanged only when it is the very same instance.
     */
    public static class ListDiffCallback<T> extends DiffUtil.Callback {

        public List<T> newList;
        public List<T> oldList;

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition) == newList.get(newItemPosition);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition) == newList.get(newItemPosition);
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }

        public ListDiffCallback(List<T> oldList, List<T> newList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }


    }


}

/*
 * Filters and finishes each page of a paged photo feed load for FeedFragment. acceptChild decides
 * for each snapshot whether a Photo is kept, and migrates old-format photos in place. setLoading
 * runs before a page loads and onLoadFinished after it. Both read and change the fragment's
 * binding views, and onLoadFinished also works on the static FeedFragment.posts list. Finishing a
 * page schedules HideViewTask on a Handler, which hides the loading-more spinner.
 */
package app.home.ui;

import app.media.util.MediaUtils;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.comments.ui2.PageCallback;
import app.model.Photo;
import app.model.PlaceholderItem;
import app.photo.actions.PhotoActions;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.media.odomamedia.Home;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoFilterCallback extends PageCallback {
    public final FeedFragment fragment;
    public final ArrayList mutedUids;

    public PhotoFilterCallback(FeedFragment fragment, ArrayList mutedUids) {
        this.fragment = fragment;
        this.mutedUids = mutedUids;
    }

    @Override
    public boolean acceptChild(long childrenCount, DataSnapshot snapshot, List items, boolean firstPage) {
        // Rejection order: a muted user comes first, then a missing timestamp, user ID or photo
        // ID, each logged the same way.
        Photo photo = snapshot.getValue(Photo.class);
        // Photos whose user ID is in mutedUids are rejected.
        if (mutedUids.contains(photo.getUserID())) {
            return false;
        }
        if (photo.getTimestamp() == null) {
            Log.v("HomeFragment", "Beim Laden: INVALID PHOTO");
            return false;
        }
        if (photo.getUserID() == null) {
            Log.v("HomeFragment", "Beim Laden: INVALID PHOTO");
            return false;
        }
        if (photo.getPhotoID() == null) {
            Log.v("HomeFragment", "Beim Laden: INVALID PHOTO");
            return false;
        }
        // alte Datenstruktur: bereinigen und neue ID vergeben
        if (photo.isAlteVersion() && photo.getPhoto_id() != null) {
            // alteVersion is set by any deprecated Photo setter, so a snapshot with old field
            // names reaches this branch. The new ID comes from a fresh push key under Photo,
            // passed through MediaUtils.translateChars.
            photo.annuliereAlteVersion();
            photo.setPhotoID(MediaUtils.translateChars(Home.appRef().child("Photo").push().getKey()));
        }
        return true;
    }

    @Override
    public void onChildAdded(long childrenCount, DataSnapshot snapshot, List items, boolean firstPage) { }

    @Override
    public void onLoadFinished(boolean firstPage) {
        // The placeholder is inserted only on the first page and only when posts is non-empty, so
        // it sits at index 0, and the size check below counts it too.
        if (firstPage && FeedFragment.posts.size() > 0) {
            FeedFragment.posts.add(0, new PlaceholderItem());
        }
        if (FeedFragment.posts.size() > 0) {
            fragment.binding.noPostsLayout.setVisibility(View.GONE);
        } else {
            fragment.binding.noPostsLayout.setVisibility(View.VISIBLE);
        }
        // The vibration runs only for later pages.
        new Handler().postDelayed(new HideViewTask(fragment, !firstPage), 50L);
        // new Handler() binds to the calling thread's looper, so HideViewTask runs there about 50
        // ms later, while the refresh indicator stops at once.
        fragment.binding.swipeRefresh.setRefreshing(false);
    }

    @Override public void onLoadCancelled() { }

    @Override
    public void setLoading(boolean firstPage) {
        // The shared username cache is cleared on every call, for any page.
        Map<String,String> usernameCache = PhotoActions.usernameCache;
        if (usernameCache != null) {
            usernameCache.clear();
        }
        // The loading-more layout is shown only when the swipe-refresh indicator isn't already
        // spinning, so a pull-to-refresh shows just its own indicator.
        if (!fragment.binding.swipeRefresh.isRefreshing()) {
            fragment.binding.loadingMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This callback never blocks loading.
     */
    @Override
    public boolean canLoad() {
        return true;
    }
}

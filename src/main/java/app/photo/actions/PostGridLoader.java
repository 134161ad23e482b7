/*
 * Builds a user's post grid from a snapshot of post keys. For each child key it reads
 * Photo/<key>/imagePath once. Keys that have an image path add their URL and key to two shared
 * lists. Keys without one are removed from the user's UserPostList. When the callback for the
 * child counted last runs, that callback sets up a three-column grid from the collected URLs. A
 * click on a tile opens PostViewerFragment for the matching key. The empty-state view, the grid
 * and the footer are toggled along the way.
 */
package app.photo.actions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.comments.ui.PostViewerFragment;
import app.comments.ui2.ImageGridAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.Utils.intern.ExpandableHeightGridView;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;

public final class PostGridLoader implements ValueEventListener {
    public final View noPostsView;

    public final View gridView;

    public final View footerView;

    /**
     * This list grows in step with postImageUrls, so index i in both lists refers to the same
     * post. Nothing in this class clears either list.
     */
    public final ArrayList postKeys;

    public final Context context;

    public final ArrayList postImageUrls;

    public final String userId;

    public final ExpandableHeightGridView postGrid;

    public final Activity hostActivity;

    public final AppCompatActivity fragmentActivity;

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // A failed read of the post list only reveals the footer. The grid and the empty-state
        // view keep their earlier visibility.
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // With zero children the loop below never runs and no inner callback will ever show the
        // footer, so it is shown here.
        if (snapshot.getChildrenCount() == 0) {
            noPostsView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            noPostsView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        // i is the 1-based position of each child in iteration order. finalIteration and key are
        // copies because the anonymous listener can only capture effectively final locals.
        int i = 0;
        for (DataSnapshot ds : snapshot.getChildren()) {
            i++;
            final String key = ds.getKey();
            final int finalIteration = i;
            Home.appRef()
                    .child("Photo")
                    .child(key).child("imagePath").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String url;
                    if (dataSnapshot.exists()) {
                        url = dataSnapshot.getValue().toString();
                        // A path that exists but holds an empty string falls back to the text-post
                        // placeholder image, so the post still gets a tile and keeps its key
                        // paired.
                        if (TextUtils.isEmpty(url)) {
                            url = context.getString(R.string.defaultpic_puretextpost2);
                        }
                        postImageUrls.add(url);
                        // Keys are recorded together with their URLs, so an item click maps the
                        // grid position to the post of that tile.
                        postKeys.add(key);
                    } else {
                        // A post whose Photo entry has no imagePath is removed from this user's
                        // post list in the database and gets no tile.
                        Home.appRef().child("UserPostList").child(userId).child(key).removeValue();
                    }
                    // Only the callback whose finalIteration equals the child count builds the
                    // grid. For example, with 3 posts the listener created third builds it, using
                    // whatever URLs have been added by the time it runs.
                    if (finalIteration == snapshot.getChildrenCount()) {
                        postGrid.setExpanded(true);
                        // Each column gets a third of the screen width in pixels, so a 1080 px
                        // wide screen gives 360 px columns.
                        int width = (context.getResources().getDisplayMetrics().widthPixels) / 3;
                        postGrid.setColumnWidth(width);

                        final ArrayAdapter<String> adapter = new ImageGridAdapter(context, R.layout.layout_grid_imageview, "", postImageUrls);
                        postGrid.setAdapter(adapter);
                        postGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                UtilActivity.onNavigation(hostActivity);
                                // position indexes postKeys, which matches the adapter's tile
                                // order because keys and URLs were appended together.
                                PostViewerFragment fragment = new PostViewerFragment((String) postKeys.get(position), userId, fragmentActivity);
                                FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
                                // The viewer replaces the activity's root content container and
                                // goes on the back stack, so Back returns to the grid.
                                fragmentTransaction.replace(android.R.id.content, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        });

                        adapter.notifyDataSetChanged();
                        footerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A failed image lookup also reveals the footer. If it was the child counted
                    // last, however, the grid is never set up.
                    footerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public PostGridLoader(final View noPostsView, final View gridView, final View footerView, final ArrayList postKeys, final Context context, final ArrayList postImageUrls, final String userId, final ExpandableHeightGridView postGrid, final Activity hostActivity, final AppCompatActivity fragmentActivity) {
        this.noPostsView = noPostsView;
        this.gridView = gridView;
        this.footerView = footerView;
        this.postKeys = postKeys;
        this.context = context;
        this.postImageUrls = postImageUrls;
        this.userId = userId;
        this.postGrid = postGrid;
        this.hostActivity = hostActivity;
        this.fragmentActivity = fragmentActivity;
    }

}

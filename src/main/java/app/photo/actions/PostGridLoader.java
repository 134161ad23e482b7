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

/**
 * Loads a user's post keys, looks up each post's imagePath and fills a three-column image grid.
 * postKeys and postImageUrls belong to the caller and are only appended to here, never cleared.
 */
public final class PostGridLoader implements ValueEventListener {
    public final View loadingView;

    public final View emptyView;

    public final View errorView;

    public final ArrayList postKeys;

    public final Context context;

    public final ArrayList postImageUrls;

    public final String userId;

    public final ExpandableHeightGridView postGrid;

    public final Activity hostActivity;

    public final AppCompatActivity fragmentActivity;

    @Override
    public void onCancelled(@NonNull DatabaseError p1) {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot p1) {
        // With no children no lookups start, so the grid gets no adapter.
        if (p1.getChildrenCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        int i = 0;
        for (DataSnapshot ds : p1.getChildren()) {
            i++;
            final String key = ds.getKey();
            // This is the 1-based position of this child, compared with the child count in the
            // callback below.
            final int finalIteration = i;
            Home.appRef()
                    .child("Photo")
                    .child(key).child("imagePath").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String url;
                    if (dataSnapshot.exists()) {
                        url = dataSnapshot.getValue().toString();
                        // An empty path falls back to the default text-post picture.
                        if (TextUtils.isEmpty(url)) {
                            url = context.getString(R.string.defaultpic_puretextpost2);
                        }
                        postImageUrls.add(url);
                        // Keys are recorded together with their URLs, so an item click maps the
                        // grid position to the post of that tile.
                        postKeys.add(key);
                    } else {
                        // A post with no Photo entry is removed from the user's post list and adds
                        // no URL.
                        Home.appRef().child("UserPostList").child(userId).child(key).removeValue();
                    }
                    // The grid is set up in the callback of the last child in iteration order.
                    if (finalIteration == p1.getChildrenCount()) {
                        postGrid.setExpanded(true);
                        // One third of the screen width; a 1080 px wide screen gives 360 px
                        // columns.
                        int width = (context.getResources().getDisplayMetrics().widthPixels) / 3;
                        postGrid.setColumnWidth(width);

                        final ArrayAdapter<String> adapter = new ImageGridAdapter(context, R.layout.layout_grid_imageview, "", postImageUrls);
                        postGrid.setAdapter(adapter);
                        postGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                UtilActivity.onNavigation(hostActivity);
                                PostViewerFragment fragment = new PostViewerFragment((String) postKeys.get(i), userId, fragmentActivity);
                                FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
                                // Replaces the top content, and the back stack entry lets Back
                                // return to the grid.
                                fragmentTransaction.replace(android.R.id.content, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        });

                        adapter.notifyDataSetChanged();
                        errorView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    errorView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public PostGridLoader(final View view, final View view1, final View view2, final ArrayList list, final Context context, final ArrayList list2, final String string, final ExpandableHeightGridView grid, final Activity activity, final AppCompatActivity activity1) {
        this.loadingView = view;
        this.emptyView = view1;
        this.errorView = view2;
        this.postKeys = list;
        this.context = context;
        this.postImageUrls = list2;
        this.userId = string;
        this.postGrid = grid;
        this.hostActivity = activity;
        this.fragmentActivity = activity1;
    }

}

/*
 * A RequestAction that loads the snapshot's value, turned into a string, into imageView through
 * Glide. default_profile_pic is shown while it loads.
 */
package app.comments.ui2;

import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

public final class SnapshotImageLoader implements RequestAction {
    public final DataSnapshot snapshot;
    public final ImageView imageView;

    public SnapshotImageLoader(DataSnapshot dataSnapshot, ImageView imageView) {
        this.snapshot = dataSnapshot;
        this.imageView = imageView;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        // The value is read when apply runs, not when the loader is made.
        requestManager.load(snapshot.getValue().toString()).placeholder(R.drawable.default_profile_pic).into(imageView);
    }
}

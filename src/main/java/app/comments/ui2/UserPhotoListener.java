/*
 * Loads an image from a one-time database read into a given ImageView. When the node exists, the
 * whole snapshot goes to a SnapshotImageLoader, run through MediaUtils with the adapter's context.
 * A missing node or a cancelled read leaves the view unchanged.
 */
package app.comments.ui2;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.media.util.MediaUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class UserPhotoListener implements ValueEventListener {

    public final LikeNotificationAdapter adapter;
    public final ImageView imageView;

    public UserPhotoListener(LikeNotificationAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
        // Check if node exists
        if (dataSnapshot.exists()) {
            MediaUtils.loadImageSafely(adapter.context, new SnapshotImageLoader(dataSnapshot, imageView));
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }

}

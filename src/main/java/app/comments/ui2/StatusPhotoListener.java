/*
 * Loads a photo into a given ImageView from a one-time database read whose value is taken as a
 * photo URL string. An empty string falls back to a DefaultPicImageLoader, and any other string
 * goes to a UrlImageLoader. Both loaders run through MediaUtils with the adapter's context. Any
 * exception raised while reading the value or starting the load is only logged, and the view stays
 * as it was.
 */
package app.comments.ui2;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.media.util.MediaUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class StatusPhotoListener implements ValueEventListener {

    public final LikeNotificationAdapter adapter;
    public final ImageView imageView;

    public StatusPhotoListener(LikeNotificationAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        try {
            String photoUrl = dataSnapshot.getValue().toString();

            if (TextUtils.isEmpty(photoUrl)) {
                // The fallback loader receives this listener as well as the target view.
                MediaUtils.loadImageSafely(adapter.context, new DefaultPicImageLoader(this, imageView));
            } else
                MediaUtils.loadImageSafely(adapter.context, new UrlImageLoader(photoUrl, imageView));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }

}

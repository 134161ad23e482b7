/*
 * Takes the one-time read of the current user's Following entry for a photo's owner and shows
 * either the follow button or the following label. A FollowClickListener wrapping this object is
 * attached only when no entry exists. Its public fields are the state that FollowClickListener and
 * FollowCheckListener read later, so they must describe the same post. bindPhotoView creates it
 * only for posts owned by someone else.
 */
package app.photo.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import app.model.Photo;

public final class FollowStateListener implements ValueEventListener {
    public final ImageView followButton;
    public final View followingLabel;
    public final DatabaseReference reference;
    public final Photo photo;
    public final Context context;

    public FollowStateListener(ImageView followButton, View followingLabel, DatabaseReference reference, Photo photo,
                               Context context) {
        this.followButton = followButton;
        this.followingLabel = followingLabel;
        this.reference = reference;
        this.photo = photo;
        this.context = context;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Any existing entry counts as followed, whatever its value; the button is hidden, so it
        // takes no click.
        if (dataSnapshot.exists()) {
            followButton.setVisibility(View.GONE);
            followingLabel.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            followingLabel.setVisibility(View.GONE);
            // The click handler is attached only in the not-following case, and it reads through
            // this object's fields.
            followButton.setOnClickListener(new FollowClickListener(FollowStateListener.this));
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}

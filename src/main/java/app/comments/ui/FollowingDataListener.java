/*
 * Fills the shared id list of a FollowersFollowing screen with the child keys of a following
 * snapshot, in snapshot order, then passes the screen to loadUsers.
 */
package app.comments.ui;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Profile.FollowersFollowing;

public class FollowingDataListener implements ValueEventListener {
    public final FollowersFollowing following;

    public FollowingDataListener(FollowersFollowing followersFollowing) {
        this.following = followersFollowing;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Without this clear, a repeated callback would append the same ids a second time after
        // the old ones.
        this.following.ids.clear();
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            this.following.ids.add(child.getKey());
        }
        FollowersFollowing.loadUsers(this.following);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

/*
 * Rebuilds the shared id list of a FollowersFollowing screen from the child keys of a database
 * snapshot, then passes that screen to loadUsers.
 */
package app.comments.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Profile.FollowersFollowing;

public class FollowersCountListener implements ValueEventListener {
    public final FollowersFollowing following;

    public FollowersCountListener(FollowersFollowing followersFollowing) {
        this.following = followersFollowing;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Clearing first keeps ids from an earlier snapshot out of the list when this listener
        // receives data again.
        this.following.ids.clear();

        for (DataSnapshot uid : dataSnapshot.getChildren()) {
            this.following.ids.add(uid.getKey());
        }
        FollowersFollowing.loadUsers(this.following);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}

/*
 * Receives the reply for one user profile read made for a followers or following list. It appends
 * the profile to the shared users list. On the reply for the last index of the shared ids list, it
 * refreshes the adapter and hides the progress bar. Each instance carries the index in ids of the
 * id it was created for.
 */
package app.comments.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.model.UserProfile;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Profile.FollowersFollowing;

public class FollowerProfileListener implements ValueEventListener {
    public final FollowersFollowing following;
    public final int position;

    public FollowerProfileListener(FollowersFollowing followersFollowing, int position) {
        this.following = followersFollowing;
        this.position = position;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // A missing profile adds nothing, so users can end up shorter than ids.
            UserProfile profile = dataSnapshot.getValue(UserProfile.class);
            this.following.users.add(profile);
        }
        // Refresh the list once the last requested profile has arrived, whether it exists or not
        if (this.position == this.following.ids.size() - 1) {
            this.following.adapter.notifyDataSetChanged();
            this.following.binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

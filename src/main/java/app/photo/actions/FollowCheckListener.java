/*
 * Runs after a follow tap, once the current user's Following entry for a photo's owner has been
 * read. If no entry exists, it writes true for that owner through DatabaseHelper.currentUserChild,
 * raises the owner's follower count and the current user's following count, and sends a follow
 * notification. Whether or not the entry existed, the button then switches to the followed icon
 * with a pulse. Every view, reference, photo and context it uses comes from
 * clickListener.listener.
 */
package app.photo.actions;

import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

import app.util.DatabaseHelper;
import app.media.util.MediaUtils;

public class FollowCheckListener implements ValueEventListener {
    public final FollowClickListener clickListener;

    public FollowCheckListener(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // check if user follows already
        if (!snapshot.exists()) {
            // Owner's ID from the photo; it names the Following child, the count updates and the
            // notification target.
            String id = clickListener.listener.photo.getUserID();

            // follow
            DatabaseHelper.currentUserChild(clickListener.listener.reference.child("Following"), id)
                    .setValue(Boolean.TRUE);
            UserSearchProfileActivity.changeFollowerCount(id, true);
            UserSearchProfileActivity.changeFollowingCount(Home.userId(), true);

            UserSearchProfileActivity.sendFollowNotification(id, clickListener.listener.context);
            MediaUtils.listenForUserNotifications(id, clickListener.listener.context, Home.username);
        }

        // Runs whether or not the entry existed, so a user who already follows also sees the
        // followed icon.
        clickListener.listener.followButton.setImageResource(R.drawable.ic_already_followed);
        clickListener.listener.followButton.startAnimation(AnimationUtils.loadAnimation(
                clickListener.listener.context, R.anim.pulse_like
        ));

    }

    /**
     * A failed read changes neither the database nor the button.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

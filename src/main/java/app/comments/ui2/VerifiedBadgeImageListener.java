/*
 * Shows or hides verifiedIcon on a LikeNotificationAdapter row from a single read: it is visible
 * when the node exists, whatever it holds, and gone otherwise. The adapter argument is not stored.
 */
package app.comments.ui2;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class VerifiedBadgeImageListener implements ValueEventListener {

    public final LikeNotificationAdapter.LikeViewHolder holder;

    public VerifiedBadgeImageListener(LikeNotificationAdapter adapter, LikeNotificationAdapter.LikeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            // Hiding it explicitly clears a badge left on a recycled row.
            holder.verifiedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) { }
}

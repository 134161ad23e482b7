/*
 * Handles the verifiedusers/<userID> read for a CommentAdapter row: the badge turns visible when
 * the node exists, whatever its value, and gone when it does not. The adapter argument is not
 * stored.
 */
package app.comments.ui2;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class VerifiedBadgeViewListener implements ValueEventListener {

        public final CommentAdapter.CommentViewHolder holder;

    public VerifiedBadgeViewListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
            this.holder = holder;
        }


        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Only existence is checked, not the stored value.
            if (dataSnapshot.exists()) {
                holder.verifiedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedBadge.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) { }
    }

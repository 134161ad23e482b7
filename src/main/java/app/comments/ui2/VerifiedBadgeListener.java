package app.comments.ui2;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Both branches set the badge's visibility, so on each result it matches whether the verifiedusers
 * node exists. A result for a user the row no longer shows (its tag) is dropped.
 */
public class VerifiedBadgeListener implements ValueEventListener {

	public final UserListAdapter.UserListViewHolder holder;

	public VerifiedBadgeListener(UserListAdapter adapter, UserListAdapter.UserListViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		if (!dataSnapshot.getKey().equals(holder.verifiedBadge.getTag())) {
			return;
		}
		if (!dataSnapshot.exists()) {
			holder.verifiedBadge.setVisibility(View.GONE);
		} else {
			holder.verifiedBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A cancelled read leaves the badge as it was.
	 */
	@Override
	public void onCancelled(DatabaseError databaseError) {
	}
}

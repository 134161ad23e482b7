/*
 * Shows the verified badge of a search result row when the database location it listens to exists,
 * and hides it with GONE otherwise, so the badge then takes no space in the row.
 */
package app.comments.ui2;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class CardVisibilityListener implements ValueEventListener {
    public final SearchAdapter.UserViewHolder holder;

    public CardVisibilityListener(SearchAdapter adapter, SearchAdapter.UserViewHolder userViewHolder) {
        this.holder = userViewHolder;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            this.holder.verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            this.holder.verifiedBadge.setVisibility(View.GONE);
        }
    }
}

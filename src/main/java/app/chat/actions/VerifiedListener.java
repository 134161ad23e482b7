/*
 * Shows or hides a row's verified badge depending only on whether the user's node under
 * verifiedusers exists. A failed read changes nothing, which leaves the badge hidden as
 * onBindViewHolder set it. The adapter argument is not stored.
 */
package app.chat.actions;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class VerifiedListener implements ValueEventListener {
    public final ChatOverviewAdapter.ChatViewHolder holder;

    public VerifiedListener(ChatOverviewAdapter adapter, ChatOverviewAdapter.ChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            holder.verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}

/*
 * Opens the user profile screen for the muted user in one row of MutedUsersAdapter, sending that
 * user's id as the SearchedUserid extra.
 */
package app.comments.ui;

import android.content.Intent;
import android.view.View;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;

public class MutedUserClickListener implements View.OnClickListener {
    public final MutedUsersAdapter adapter;
    public final int position;

    public MutedUserClickListener(MutedUsersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, UserSearchProfileActivity.class);
        // The id is read at click time from the adapter's current list, at the position stored
        // when the row was bound.
        intent.putExtra("SearchedUserid", this.adapter.mutedUids.get(this.position));
        this.adapter.context.startActivity(intent);
    }
}

/*
 * Opens the profile screen of the user behind a reputation row when tapped, passing the entry's
 * user ID as the SearchedUserid extra.
 */
package app.game.ui.friends;

import android.content.Intent;
import android.view.View;

import app.model.ReputationEntry;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.UtilActivity;

public class ReputationProfileClickListener implements View.OnClickListener {
    public final ReputationEntry user;
    public final SearchHolder holder;

    public ReputationProfileClickListener(SearchHolder holder, ReputationEntry user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Uses the SearchHolder's activity, which must be assigned before the first click.
        UtilActivity.onNavigation(holder.activity);
        Intent profile = new Intent(holder.activity, UserSearchProfileActivity.class);
        // Same extra key as the highscore rows, so both open the same profile screen.
        profile.putExtra("SearchedUserid",user.getUser_id());
        holder.activity.startActivity(profile);
    }
}

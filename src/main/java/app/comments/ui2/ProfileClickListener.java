/*
 * Opens the tapped user's profile screen. It first saves the username as a search query, logging
 * and ignoring any failure there, then starts the profile activity with the user ID under the
 * "SearchedUserid" extra and runs the navigation step for the adapter's activity.
 */
package app.comments.ui2;

import android.content.Intent;
import android.view.View;

import app.model.UserProfile;
import app.search.SearchFragment;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.UtilActivity;

public class ProfileClickListener implements View.OnClickListener {
	public final UserListAdapter adapter;
	public final UserProfile user;

	public ProfileClickListener(UserListAdapter adapter, UserProfile user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// A failed save is logged and never blocks the navigation below.
		try {
			SearchFragment.saveSearchQuery(
					user.getUsername(),
					adapter.context
			);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent i = new Intent(adapter.context, UserSearchProfileActivity.class);
		i.putExtra("SearchedUserid", user.getUserID());
		adapter.context.startActivity(i);
		UtilActivity.onNavigation(adapter.activity);
	}
}

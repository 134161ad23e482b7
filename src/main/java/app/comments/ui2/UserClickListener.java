/*
 * Opens the profile of a tapped search result. It records the username in the saved search
 * queries, then starts UserSearchProfileActivity with the user's id as the SearchedUserid extra
 * and passes the adapter's activity to UtilActivity.onNavigation.
 */
package app.comments.ui2;

import android.content.Intent;
import android.view.View;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.UtilActivity;

import app.model.UserProfile;
import app.search.SearchFragment;

public class UserClickListener implements View.OnClickListener {
    public final SearchAdapter adapter;
    public final UserProfile user;

    public UserClickListener(SearchAdapter adapter, UserProfile user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A failure to save the query is printed and ignored, so navigation still happens.
        try {
            SearchFragment.saveSearchQuery(user.getUsername(), adapter.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(adapter.context, UserSearchProfileActivity.class);
        intent.putExtra("SearchedUserid", user.getUserID());
        // Uses the adapter's context, so the adapter must still hold one when the row is tapped.
        adapter.context.startActivity(intent);
        UtilActivity.onNavigation(adapter.activity);
    }
}

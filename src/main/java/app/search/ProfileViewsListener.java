/*
 * Shows a profile's view count in the profile header and counts the current visit toward it.
 * onDataChange takes the stored count and checks the static viewedProfiles set shared on the
 * activity class. On a first visit it adds one to the shown number, raises the stored count by one
 * and records the username in the set. It then writes the localized label with the formatted
 * number.
 */
package app.search;

import androidx.annotation.NonNull;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.ProfileFragment;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class ProfileViewsListener implements ValueEventListener {

    public final UserSearchProfileActivity activity;
    public final String profileUsername;

    public ProfileViewsListener(UserSearchProfileActivity activity, String profileUsername) {
        this.activity = activity;
        this.profileUsername = profileUsername;
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {}

    @Override
    public void onDataChange(@NonNull DataSnapshot viewsDataSnap) {
        // A missing count node starts at zero, so the first visit a profile ever gets shows 1.
        int views = 0;
        if (viewsDataSnap.exists())
            views = viewsDataSnap.getValue(Integer.class);
        // Count each profile only once per app session
        if (!UserSearchProfileActivity.viewedProfiles.contains(profileUsername)) {
            views++;
            // The stored count is raised in a transaction, so a view counted at the same moment by
            // another user is not overwritten.
            DatabaseHelper.addToCount(Home.appRef().child("UsersViews").child(profileUsername), 1);
            UserSearchProfileActivity.viewedProfiles.add(profileUsername);
        }
        // Example: a stored count of 41 shows 42 on this session's first visit, while later visits
        // in the same session show the stored value as read, without adding one.
        activity.binding.profileHeader.viewsText.setText(activity.getString(R.string.Views) + ": " + ProfileFragment.PrepareNumber(views,true));
    }
}

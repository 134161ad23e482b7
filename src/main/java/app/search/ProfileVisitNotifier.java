/*
 * Sends the visited-your-profile push message once the visitor's username has been read. The
 * snapshot's value is taken as that username. It is passed, with the viewed profile's username and
 * the localized message text, to MediaUtils.sendNotificationTokens. A cancelled read sends
 * nothing.
 */
package app.search;

import app.media.util.MediaUtils;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class ProfileVisitNotifier implements ValueEventListener {

    public final UserSearchProfileActivity activity;
    public final String profileUsername;

    public ProfileVisitNotifier(UserSearchProfileActivity activity, String profileUsername) {
        this.activity = activity;
        this.profileUsername = profileUsername;
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        String visitingUser = dataSnapshot.getValue().toString();
        MediaUtils.sendNotificationTokens(profileUsername, visitingUser,
                activity.getString(R.string.visited_your_profile));
    }
}

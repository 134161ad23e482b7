/*
 * Answers a one-time existence check for a profile by passing the activity it was built with to
 * one of two static callbacks on the profile activity class. An existing node goes to
 * onProfileExists and a missing one to onProfileMissing. A cancelled read calls neither.
 */
package app.search;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;

public class ProfileExistenceListener implements ValueEventListener {

    public final UserSearchProfileActivity activity;

    public ProfileExistenceListener(UserSearchProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if(dataSnapshot.exists())
            UserSearchProfileActivity.onProfileExists(activity);
        else
            UserSearchProfileActivity.onProfileMissing(activity);
    }
}

package app.search;

import androidx.annotation.NonNull;

import app.model.UserProfile;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

import java.util.List;

/**
 * Loads profiles for the usernames a prefix query returned, then refreshes the results once every
 * profile read has answered. seenUsernames keeps the same user from being loaded twice within one
 * search.
 */
public class UsernameSearchListener implements ValueEventListener {
    public final SearchFragment searchFragment;
    public final List seenUsernames;
    /** Profile reads started by this search that have not answered yet. */
    public int pendingReads;

    public UsernameSearchListener(SearchFragment searchFragment, List seenUsernames) {
        this.searchFragment = searchFragment;
        this.seenUsernames = seenUsernames;
    }

    @Override
    public void onDataChange(@NonNull final DataSnapshot usernameResults) {
        // Old results are dropped first, so an empty query result shows the empty icon.
        searchFragment.searchResults.clear();

        if (!usernameResults.exists()){
            SearchFragment.refreshSearchList(searchFragment);
            return;
        }

        int searchResultNumber = 0;

        for (DataSnapshot resultToDs : usernameResults.getChildren()) {

            // The child's value, not its key, is used as the node name under Users.
            final String usernameIteration = resultToDs.getValue().toString();

            // True only for the final child. A repeated final username starts no read, so it
            // refreshes here when no read is left to do so.
            final boolean last = ++searchResultNumber == usernameResults.getChildrenCount();
            if (!this.seenUsernames.contains(usernameIteration)) {
                this.seenUsernames.add(usernameIteration);
                pendingReads++;

                Home.appRef().child("Users").child(usernameIteration).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            UserProfile user = dataSnapshot.getValue(UserProfile.class);
                            if (!searchFragment.searchResults.contains(user))
                                searchFragment.searchResults.add(user);
                        }

                        // The last read to answer, in whatever order they come, redraws the list,
                        // also when its user no longer exists.
                        if (--pendingReads == 0){
                            SearchFragment.refreshSearchList(searchFragment);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            } else if (last && pendingReads == 0) {
                SearchFragment.refreshSearchList(searchFragment);
            }
        }

    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // On failure only the progress is hidden, and the previous results stay on screen.
        searchFragment.hideSearchingIndicator();
    }
}

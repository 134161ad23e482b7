/*
 * Adds one to the current user's postCount. Given a read of that count, it writes back the value
 * plus one, or 1 when the field is absent.
 */
package app.post.upload;

import androidx.annotation.NonNull;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Post.PostActivity;

public class PostCountIncrementer implements ValueEventListener {
    public PostCountIncrementer(PostActivity activity) {
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        long currentPostCount;
        if (dataSnapshot.exists()) {
            // The cast needs a whole-number value, which the database client returns as Long. For
            // example, a stored 4 becomes 5.
            currentPostCount = (long) dataSnapshot.getValue();
        } else {
            currentPostCount = 0;
        }

        long newPostCount = currentPostCount + 1;
        DatabaseHelper.currentUserChild(Home.appRef().child("Users"), "postCount").setValue(newPostCount);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

/*
 * Notifies the current user's followers of a new post. It first reads the user's profile to get
 * the username. It then reads up to the last 10000 keys under the Followers node for that user and
 * calls MediaUtils.sendNotificationTokens once per follower key, with the username and the
 * made_new_post text. Both reads are single-value reads, so each run call sends at most one round
 * of notifications.
 */
package app.post.upload;

import app.media.util.MediaUtils;

import androidx.annotation.NonNull;

import app.model.UserProfile;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Post.PostActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;

public class FollowersNotifier implements Runnable {
    public final PostActivity activity;

    public FollowersNotifier(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The two reads are chained because the follower loop needs username from the first. A failed
        // read ends the chain, and no follower is notified.
        Home.appRef().child("Users").child(Home.userId())
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // getValue maps the whole user node onto UserProfile. The username
                                // taken from it is captured by the inner listener below.
                                UserProfile profile = snapshot.getValue(UserProfile.class);
                                String username = profile.getUsername();
                                // limitToLast(10000) caps the read at the last 10000 children in
                                // key order. Followers beyond that count get no notification.
                                Home.appRef().child("Followers").child(Home.userId()).limitToLast(10000).addListenerForSingleValueEvent(
                                        new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                // followerIds starts empty on each reply, so the
                                                // check removes repeats only within this one
                                                // snapshot.
                                                ArrayList<String> followerIds = new ArrayList<>();
                                                for (DataSnapshot follower : snapshot.getChildren()) {
                                                    String key = follower.getKey();
                                                    // followerIds holds the keys already handled, so
                                                    // each follower reaches sendNotificationTokens once.
                                                    if (!followerIds.contains(key)) {
                                                        followerIds.add(key);
                                                        // Each call gets the follower key as the target, the
                                                        // poster's username, and the made_new_post string
                                                        // from the activity's resources.
                                                        MediaUtils.sendNotificationTokens(key, username, activity.getString(R.string.made_new_post));
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError error) {
                                            }
                                        }
                                );
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                            }
                        }
                );
    }
}

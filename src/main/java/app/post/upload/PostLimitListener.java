/*
 * Gate run before a post upload, given a read of the user's last post time. A non-premium user
 * whose last post is at most one minute old gets an error dialog and no upload. Otherwise the
 * server timestamp is stored as the new last post time and uploadPost starts. Premium users and
 * users with no stored time always pass.
 */
package app.post.upload;

import app.media.util.MediaUtils;

import androidx.annotation.NonNull;

import app.billing.PremiumBilling;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Post.PostActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class PostLimitListener implements ValueEventListener {
    public final PostActivity activity;

    public PostLimitListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            long lastTime = (long) dataSnapshot.getValue();
            // Non-premium users may post at most once per minute
            if (!PremiumBilling.isPremium(this.activity)) {
                // Example: lastTime 1,000,000 with now 1,060,000 gives 60000, which is still
                // blocked. One millisecond later passes.
                if (System.currentTimeMillis() - lastTime <= 60000L) {
                    MediaUtils.showMessageDialog(this.activity, this.activity.getString(R.string.OhNo), this.activity.getString(R.string.YoureTooFast_upload_post_new), true, this.activity);
                    return;
                }
            }
        }

        DatabaseHelper.getReference("UserLimits", "LastTimePosted").child(this.activity.userId).setValue(ServerValue.TIMESTAMP);
        this.activity.uploadPost();
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

/*
 * Completes a post once its media upload yields a download Uri. It saves the post with that Uri's
 * text and the caption, queues follower notifications, closes the wait dialog, adds 25 reputation
 * and finishes the activity.
 */
package app.post.upload;

import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Post.PostActivity;

public class UploadSuccessListener implements OnSuccessListener {
    public final PostActivity.UploadListener listener;

    @Override
    public void onSuccess(Object result) {
        Uri uri = (Uri) result;
        this.listener.activity.savePost(this.listener.activity.postId, String.valueOf(uri), this.listener.caption, listener.activity.userId);
        (new Handler()).post(new FollowersNotifier(this.listener.activity));
        this.listener.dialog.dialog.dismiss();
        Home.addReputation(25, this.listener.activity, true);
        this.listener.activity.finish();
    }

    public UploadSuccessListener(PostActivity.UploadListener listener) {
        this.listener = listener;
    }
}

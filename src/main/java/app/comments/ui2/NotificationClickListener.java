/*
 * Routes a tap on a LikeNotificationAdapter row using the Notification stored at construction. The
 * isIspost flag is read at click time, and both branches log under the adapter's tag before
 * navigating.
 */
package app.comments.ui2;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui.PostViewerFragment;
import app.model.Notification;

/**
 * Post notifications open PostViewerFragment on the fragment manager of Home.instance. All other
 * notifications open the user's profile.
 */
public class NotificationClickListener implements View.OnClickListener {

    public final LikeNotificationAdapter adapter;


    public final Notification item;

    public NotificationClickListener(LikeNotificationAdapter adapter, Notification item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isIspost()) {
            Log.d(adapter.tag, "onClick: Notification Item Clicked: Redirecting to ViewPost page");

            // Passes the notification's post ID and user ID plus Home.instance.
            PostViewerFragment fragment = new PostViewerFragment(
                    item.getPostid(), item.getUserid(), Home.instance);
            FragmentTransaction transaction =
                    Home.instance.getSupportFragmentManager().beginTransaction();
            // In order: enter, exit, pop enter and pop exit animations, so going back fades the
            // old screen in and slides the viewer out.
            transaction.setCustomAnimations(
                    R.anim.slide_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_out);
            // Replaces whatever fragment sits in the activity's root content container.
            transaction.replace(android.R.id.content, fragment);
            // Back-stack entry, so Back removes the viewer and plays the pop animations.
            transaction.addToBackStack(null);
            // commit runs later on the main thread, and throws if the activity has already saved
            // its state.
            transaction.commit();

        } else {
            Log.d(adapter.tag, "onClick: Notification Item Clicked: Redirecting to Profile page");
            adapter.openUserProfile(item);
        }
    }
}

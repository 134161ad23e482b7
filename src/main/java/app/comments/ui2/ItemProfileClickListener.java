/*
 * Opens the profile of a notification's user: each click passes the Notification given at
 * construction to the adapter's openUserProfile.
 */
package app.comments.ui2;

import android.view.View;

import app.model.Notification;

public class ItemProfileClickListener implements View.OnClickListener {

    public final LikeNotificationAdapter adapter;
    public final Notification item;

    public ItemProfileClickListener(LikeNotificationAdapter adapter, Notification item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(item);
    }
}

/*
 * Click listener for a LikeNotificationAdapter row; each click runs likeAnimation() on the
 * holder's likeAnimation object, and the adapter argument is not kept.
 */
package app.comments.ui2;

import android.view.View;

/**
 * Only the holder is needed, since the click acts on nothing but its likeAnimation member.
 */
public class ActionClickListener implements View.OnClickListener {

    public final LikeNotificationAdapter.LikeViewHolder holder;

    public ActionClickListener(LikeNotificationAdapter adapter, LikeNotificationAdapter.LikeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.likeAnimation.likeAnimation();
    }

}

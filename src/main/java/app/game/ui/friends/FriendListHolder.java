/*
 * View holder for a friend row that looks up the name, image, last message, timestamp and wrapper
 * views once, so binding need not search again.
 */
package app.game.ui.friends;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.nnkphbs.sixnine.R;

public class FriendListHolder extends RecyclerView.ViewHolder {

    public TextView userName;
    public TextView lastMessage;
    public TextView timestamp;
    public ImageView userImage;
    public View wrapper;
    /**
     * Not set by the constructor; it must be assigned before FriendProfileClickListener uses it to
     * start the profile screen.
     */
    public Activity activity;

    public FriendListHolder(View itemView) {
        super(itemView);
        this.userName = itemView.findViewById(R.id.FriendSingle_userName);
        this.userImage = itemView.findViewById(R.id.FriendSingle_user_img);
        this.lastMessage = itemView.findViewById(R.id.FriendSingle_lastMsg);
        this.timestamp = itemView.findViewById(R.id.timestamp_friendstuff);
        this.wrapper = itemView.findViewById(R.id.wrapper_friend_alles);
    }
}

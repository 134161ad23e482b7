package app.comments.ui2;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentAdapter.CommentViewHolder item;

    public ItemClickListener(CommentAdapter owner, CommentAdapter.CommentViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A tap on the whole item goes to the adapter's like toggle for this holder.
        owner.toggleLike(false, item);
    }

}

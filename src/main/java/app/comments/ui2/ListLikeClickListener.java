package app.comments.ui2;

import android.view.View;

/**
 * Forwards a click to the adapter's toggleLike with true for this holder.
 */
public class ListLikeClickListener implements View.OnClickListener {

	public final CommentAdapter outer;
	public final CommentAdapter.CommentViewHolder holder;

	public ListLikeClickListener(CommentAdapter outer, CommentAdapter.CommentViewHolder holder) {
		this.outer = outer;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		outer.toggleLike(true, holder);
	}
}

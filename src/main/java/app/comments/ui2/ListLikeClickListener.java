/*
 * Forwards a click to the comment adapter's toggleLike for this row's holder, always passing true
 * as the first argument.
 */
package app.comments.ui2;

import android.view.View;

public class ListLikeClickListener implements View.OnClickListener {

	public final CommentAdapter adapter;
	public final CommentAdapter.CommentViewHolder holder;

	public ListLikeClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleLike(true, holder);
	}
}

/*
 * Click handler that calls toggleLike on the comment adapter for the bound holder, passing false
 * as the first argument.
 */
package app.comments.ui2;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;

    public ItemClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleLike(false, holder);
    }

}

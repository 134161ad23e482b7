/*
 * Opens UserSearchProfileActivity for the comment's author, passing the author ID as the
 * "SearchedUserid" extra.
 */
package app.comments.ui2;

import android.content.Intent;
import android.view.View;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;

public class SearchProfileClickListener implements View.OnClickListener {

    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;

    public SearchProfileClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserSearchProfileActivity.class);
        // The ID is read at click time from whatever comment the holder is bound to.
        intent.putExtra("SearchedUserid", holder.comment.getUserID());
        adapter.context.startActivity(intent);
    }
}

/*
 * On a tap, copies the comment's text to the system clipboard and shows the copied message through
 * UtilActivity on the adapter's activity.
 */
package app.comments.ui2;

import android.content.Context;
import android.view.View;

import com.evrovan.media.odomamedia.UtilActivity;

public class CopyTextClickListener implements View.OnClickListener {

    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;

    public CopyTextClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time from whatever comment the holder is bound to.
        String text = holder.comment.getText();
        // Null or blank text does nothing: no copy and no message.
        if (text == null || text.trim().isEmpty()) return;

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        UtilActivity.showCopiedMessage(adapter.activity);
    }
}

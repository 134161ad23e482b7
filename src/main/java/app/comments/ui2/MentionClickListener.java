/*
 * Tapping reply on a comment row adds an "@name " tag to the static CommentsSheet.commentInput and
 * then focuses it and asks for the soft keyboard. A tag already in the input is not added again.
 */
package app.comments.ui2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.comments.ui.CommentsSheet;

public class MentionClickListener implements View.OnClickListener {

    public final CommentAdapter.CommentViewHolder holder;

    public MentionClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
            // The name is taken from the row's displayed text. Before the user read returns, that
            // may be the placeholder spaces or deleted_username.
            String username = "@" + holder.usernameText.getText().toString();
            try {
                String finalTag = username + " ";
                // The extra space lets a tag at the very end match. For example, "hi @anna"
                // becomes "hi @anna ", which contains "@anna ", so nothing is added.
                String normalizedText = CommentsSheet.commentInput.getText().toString() + " ";
                if (normalizedText.contains(finalTag)) {
                    return;
                }
                // A separating space is added only when the input already holds non-blank text.
                if (CommentsSheet.commentInput.getText().toString().trim().length() > 0) {
                    CommentsSheet.commentInput.append(" " + finalTag);
                } else {
                    CommentsSheet.commentInput.append(finalTag);
                }
                // Keyboard failures are caught on their own, so the tag appended above remains.
                try {
                    CommentsSheet.commentInput.requestFocus();
                    InputMethodManager keyboard = (InputMethodManager) CommentsSheet.activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(CommentsSheet.commentInput, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v("DraugasD", "Fehler: " + e.getMessage());
                }
            } catch (Exception e) {
                // Any other exception is printed and the tap otherwise has no effect.
                e.printStackTrace();
            }
    }
}

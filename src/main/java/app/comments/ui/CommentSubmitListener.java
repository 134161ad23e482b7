/*
 * Handles a tap on the send control of the ViewComments screen, asking it to post only when its
 * comment input holds more than whitespace.
 */
package app.comments.ui;

import android.util.Log;
import android.view.View;

import com.evrovan.media.odomamedia.Profile.ViewComments;

public class CommentSubmitListener implements View.OnClickListener {
    public final ViewComments comments;

    public CommentSubmitListener(ViewComments comments) {
        this.comments = comments;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces or newlines counts as empty and is ignored.
        if (!this.comments.binding.commentInput.getText().toString().trim().isEmpty()) {
            Log.d("ViewComments", "onClick: attempting to submit new comment.");
            this.comments.postComment();
        }
    }
}

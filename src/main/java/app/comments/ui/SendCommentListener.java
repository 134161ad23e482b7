package app.comments.ui;

import android.view.View;
import android.widget.TextView;

import app.comments.ui2.Pair;
import app.model.Comment;
import app.photo.actions.PhotoActions;

import com.evrovan.media.odomamedia.Home;

/**
 * A class that represents the event of the user clicking on send, sending the comment.
 */
public class SendCommentListener implements View.OnClickListener {

    public final CommentsSheet sheet;

    @Override
    public void onClick(View view) {

        // Whitespace-only input is ignored. The posted text is trimmed.
        if (!sheet.binding.commentInput.getText().toString().trim().isEmpty()) {

            String commentText = sheet.binding.commentInput.getText().toString().trim();

            Pair<Long, Comment> result = PhotoActions.postComment(
                    commentText, CommentsSheet.photoId, sheet.commentCount, CommentsSheet.ownerId, sheet.binding.commentInput,
                    CommentsSheet.activity, sheet.getContext(), Home.appRef(), null, false);

            // -1 in first means nothing was posted, so local state is left unchanged. Otherwise
            // first holds the new count and second holds the posted Comment.
            if (result.first.longValue() != -1L) {
                sheet.commentCount = result.first;

                Comment comment = result.second;

                sheet.updateCommentCount(sheet.commentCount);

                TextView commentCountView = CommentsSheet.commentCountView;
                // The external counter shows the bare number, while the sheet header gets the
                // worded form.
                if (commentCountView != null)
                    commentCountView.setText("" + sheet.commentCount);

                /* Add the comments to the comments lists and notify the
                   recycler view adapter that a new data set has been inserted */
                comment.setTimestamp(System.currentTimeMillis());
                sheet.comments.add(0, comment);
                sheet.commentsAdapter.notifyDataSetChanged();
                sheet.binding.noCommentsLayout.setVisibility(View.GONE);
                sheet.binding.commentList.setVisibility(View.VISIBLE);

            }
        }
    }

    public SendCommentListener(CommentsSheet sheet) {
        this.sheet = sheet;
    }

}

package app.comments.ui2;

import android.os.Handler;
import android.view.View;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.Objects;

import app.billing.CancelableWaitDialog;
import app.billing.ThreeButtonDialog;
import app.billing.TwoButtonDialog;
import app.billing.TwoButtonStackedDialog;
import app.comments.ui.CommentsSheet;
import app.model.Comment;

/**
 * Opens the action dialog for one comment. The passed-in listener handles copying the text.
 */
public class CommentMenuListener implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentAdapter.CommentViewHolder item;
    public final View.OnClickListener clickListener;

    public CommentMenuListener(CommentAdapter owner, CommentAdapter.CommentViewHolder item, View.OnClickListener clickListener) {
        this.owner = owner;
        this.item = item;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener neutralButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CancelableWaitDialog(owner.context, false).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2500);
            }
        };
        // Deleting first asks for confirmation; choosing cancel does nothing.
        View.OnClickListener positiveButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener negativeButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                };
                View.OnClickListener positiveButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment's text is set to an empty string, so the comment entry
                        // itself stays in the database.
                        Home.appRef().child("PhotoInteraction").child(owner.postId).child("Comments").child(item.comment.getCommentID()).child("text").setValue("");
                        UtilActivity.onNavigation(owner.activity);
                        CommentsSheet cb = owner.listener;
                        String commentId = item.comment.getCommentID();
                        // This throws if no sheet is attached. By then the database write has
                        // already been issued.
                        Objects.requireNonNull(cb);
                        try {
                            // Only the first comment with a matching id is blanked locally; the
                            // adapter is then refreshed and the loop stops.
                            for (int i = 0; i < cb.comments.size(); i++) {
                                Comment c = cb.comments.get(i);
                                if (c.getCommentID().equals(commentId)) {
                                    c.setText("");
                                    cb.comments.set(i, c);
                                    cb.commentsAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                new TwoButtonDialog(owner.context, "",
                        owner.context.getString(R.string.delete), owner.context.getString(R.string.cancel),
                        owner.context.getString(R.string.yes),
                        negativeButtonListener, positiveButtonListener).show();
            }
        };


        // Admins and the comment's author get a third button for delete; everyone else can only
        // copy or report.
        if (Home.isModerator || Home.userId().equals(item.comment.getUserID())) {
            new ThreeButtonDialog(owner.context, "",
                    owner.context.getString(R.string.choose_action), owner.context.getString(R.string.copy_text),
                    owner.context.getString(R.string.report), owner.context.getString(R.string.delete),
                    clickListener, neutralButtonListener, positiveButtonListener).show();
        } else {
            new TwoButtonStackedDialog(owner.context, "",
                    owner.context.getString(R.string.choose_action), owner.context.getString(R.string.copy_text),
                    owner.context.getString(R.string.report), clickListener, neutralButtonListener).show();
        }

    }


}

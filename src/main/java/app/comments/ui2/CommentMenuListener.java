/*
 * Builds the action menu for a comment. The dialog depends on permission: moderators and the
 * comment's author get copy, report and delete, and everyone else gets only copy and report.
 * Delete opens a confirmation dialog. Confirming blanks the comment's text in the database and in
 * the open sheet's list rather than removing the entry. The adapter supplies the context,
 * activity, post id and sheet. The holder's comment is read when a button is pressed, not when the
 * menu is built.
 */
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

public class CommentMenuListener implements View.OnClickListener {

    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;
    /**
     * Runs for the copy-text button and is handed unchanged to whichever dialog is shown.
     */
    public final View.OnClickListener clickListener;

    public CommentMenuListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, View.OnClickListener clickListener) {
        this.adapter = adapter;
        this.holder = holder;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener neutralButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report button shows a wait dialog from the adapter's context.
                new CancelableWaitDialog(adapter.context, false).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2500);
            }
        };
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
                        // Deleting writes an empty string to
                        // PhotoInteraction/postId/Comments/commentId/text, so the comment node and
                        // its other fields stay.
                        Home.appRef().child("PhotoInteraction").child(adapter.postId).child("Comments").child(holder.comment.getCommentID()).child("text").setValue("");
                        UtilActivity.onNavigation(adapter.activity);
                        CommentsSheet sheet = adapter.sheet;
                        String commentId = holder.comment.getCommentID();
                        // A null sheet throws here, outside the try block, so that exception is
                        // not caught. Exceptions inside the loop, such as a comment with a null
                        // id, are only printed.
                        Objects.requireNonNull(sheet);
                        try {
                            // The loop stops at the first comment whose id matches, blanks its
                            // text in place and refreshes the sheet's adapter once. With no match,
                            // nothing is refreshed.
                            for (int i = 0; i < sheet.comments.size(); i++) {
                                Comment c = sheet.comments.get(i);
                                if (c.getCommentID().equals(commentId)) {
                                    c.setText("");
                                    sheet.comments.set(i, c);
                                    sheet.commentsAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                // By argument order, cancel is paired with the empty listener and yes with the
                // blanking one.
                new TwoButtonDialog(adapter.context, "",
                        adapter.context.getString(R.string.delete), adapter.context.getString(R.string.cancel),
                        adapter.context.getString(R.string.yes),
                        negativeButtonListener, positiveButtonListener).show();
            }
        };


        // Delete is offered only when the user is a moderator or the signed-in user id equals the
        // comment's author id. Labels and listeners are passed in the same order: copy, report,
        // delete.
        if (Home.isModerator || Home.userId().equals(holder.comment.getUserID())) {
            new ThreeButtonDialog(adapter.context, "",
                    adapter.context.getString(R.string.choose_action), adapter.context.getString(R.string.copy_text),
                    adapter.context.getString(R.string.report), adapter.context.getString(R.string.delete),
                    clickListener, neutralButtonListener, positiveButtonListener).show();
        } else {
            new TwoButtonStackedDialog(adapter.context, "",
                    adapter.context.getString(R.string.choose_action), adapter.context.getString(R.string.copy_text),
                    adapter.context.getString(R.string.report), clickListener, neutralButtonListener).show();
        }

    }


}

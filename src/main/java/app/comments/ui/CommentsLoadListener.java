/*
 * Fills a CommentsSheet's comment list from a one-time database read, then moves the sheet from
 * its loading state to its input state. Each child snapshot becomes a Comment appended to the
 * sheet's list. The empty placeholder is shown only when the snapshot does not exist. Then the
 * adapter is refreshed and initCommentInput wires the input.
 */
package app.comments.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.model.Comment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class CommentsLoadListener implements ValueEventListener {

    public final CommentsSheet sheet;

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        try {
            if (dataSnapshot.exists()) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Comment comment = ds.getValue(Comment.class);
                    // Children are appended in snapshot order, so the list keeps the order the
                    // query returns.
                    sheet.comments.add(comment);
                }
                sheet.binding.noCommentsLayout.setVisibility(View.GONE);
            } else {
                sheet.binding.noCommentsLayout.setVisibility(View.VISIBLE);
            }

            sheet.commentsAdapter.notifyDataSetChanged();
            sheet.binding.progressBar.setVisibility(View.GONE);
            sheet.binding.commentBar.setVisibility(View.VISIBLE);

            // Reached only after a successful read; a cancelled read or a thrown exception leaves
            // the progress bar showing and the send button unwired.
            CommentsSheet.initCommentInput(sheet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommentsLoadListener(CommentsSheet sheet) {
        this.sheet = sheet;
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {
        //nix
    }
}

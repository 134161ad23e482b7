/*
 * A long press on a comment vibrates for 80 ms and shows a TwoButtonDialog asking whether to copy
 * the text. Yes copies the text to the clipboard and shows the copied message, and cancel does
 * nothing.
 */
package app.comments.ui2;

import android.content.Context;
import android.view.View;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import app.billing.TwoButtonDialog;

public class CopyTextLongClickListener implements View.OnLongClickListener {

    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;


    public CopyTextLongClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The text is captured at press time, so the dialog copies it even if the holder is
        // rebound before Yes is tapped.
        final String text = holder.comment.getText();
        // Blank or null text still returns true, so the press is used up without vibration or a
        // dialog.
        if (text == null || text.trim().isEmpty()) return true;

        VibrationHelper.vibrate(adapter.context, 80);

        View.OnClickListener yesAction = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
                UtilActivity.showCopiedMessage(adapter.activity);
            }
        };

        View.OnClickListener noAction = new View.OnClickListener() {
            @Override public void onClick(View view) { }
        };

        // The title is empty. noAction is passed before yesAction, in the same order as the cancel
        // label before the yes label.
        TwoButtonDialog dialog = new TwoButtonDialog(adapter.context,
                "", adapter.context.getString(R.string.copy_text),
                adapter.context.getString(R.string.cancel),
                adapter.context.getString(R.string.yes),
                noAction, yesAction);
        dialog.show();

        // Returning true uses up the long press, so a normal click does not also fire for it.
        return true;
    }
}

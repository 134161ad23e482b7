/*
 * On a long press on a bio TextView, offers to copy the shown text to the clipboard through a
 * two-button confirm dialog. Blank text skips the vibration and the dialog.
 */
package app.photo.actions;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.billing.TwoButtonDialog;
import app.comments.ui2.VibrationHelper;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

public final class BioCopyLongClickListener implements View.OnLongClickListener {
    public final TextView textView;
    public final Context context;
    public final Activity activity;

    @Override
    public boolean onLongClick(View view) {
        // The text is read when the press happens, so the dialog copies whatever the view shows at
        // that moment.
        final String textToCopy = textView.getText().toString();
        // Whitespace-only text counts as empty, e.g. "   " shows nothing.
        if (textToCopy != null && !textToCopy.trim().isEmpty()) {
            // Short 80 ms haptic cue before the dialog opens.
            VibrationHelper.vibrate(context, 80L);
            View.OnClickListener copyListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text captured at press time, then shows the copied message on the
                    // activity.
                    clipboardManager.setText(textToCopy);
                    UtilActivity.showCopiedMessage(activity);
                }
            };
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                }
            };
            // Empty title; the cancel listener does nothing, so only the copy listener changes
            // anything.
            TwoButtonDialog dialog = new TwoButtonDialog(context, "", context.getString(R.string.copy_bio), context.getString(R.string.cancel), context.getString(R.string.yes), cancelListener, copyListener);
            dialog.show();
        }
        // Always true, so the long press is consumed even when nothing is shown.
        return true;
    }

    public BioCopyLongClickListener(TextView textView, Context context, Activity activity) {
        this.textView = textView;
        this.context = context;
        this.activity = activity;
    }
}

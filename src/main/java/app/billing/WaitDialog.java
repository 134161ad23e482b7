/*
 * Shows a modal loading dialog with a message and no way for the user to close it; callers close
 * it through the dialog field after show has run.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrovan.nnkphbs.sixnine.R;

public class WaitDialog {
    public Context context;
    public TextView messageView;
    public AlertDialog dialog;

    public String message;

    public WaitDialog(Context context) {
        this.context = context;
        this.message = context.getString(R.string.loading_with_dots);
    }

    /**
     * The message is trimmed in show, so it must not be null.
     */
    public WaitDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so back press and outside touch leave it open; only code dismisses it.
        builder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.standarddialog_wartedialog, null);

        messageView = v.findViewById(R.id.title);
        messageView.setText(message);
        // Whitespace-only text hides the message view entirely.
        if(message.trim().isEmpty()){
            messageView.setVisibility(View.GONE);
        }
        builder.setView(v);
        dialog = builder.create();


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}

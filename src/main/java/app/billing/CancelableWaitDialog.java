/*
 * Shows a modal loading dialog with a message and a button that closes it, on a transparent
 * window. The constructors only store settings; show builds a new dialog on each call and stores
 * it in dialog, which isShowing and the button then read.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrovan.nnkphbs.sixnine.R;

public class CancelableWaitDialog {
    public Context context;
    public AlertDialog dialog;

    public String message;
    public boolean cancelable;

    public CancelableWaitDialog(Context context) {
        this.context = context;
        this.message = context.getString(R.string.loading_with_dots);
        cancelable = true;
    }

    public CancelableWaitDialog(Context context, boolean cancelable) {
        this.context = context;
        this.message = context.getString(R.string.loading_with_dots);
        this.cancelable = cancelable;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelable controls only closing by back press or outside touch; the inflated button
        // dismisses the dialog either way.
        builder.setCancelable(cancelable);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.standarddialog_wartedialog_abbrechbar, null);

        TextView messageView = v.findViewById(R.id.title);
        TextView abbrechen = v.findViewById(R.id.button);

        messageView.setText(message);
        // A message of only whitespace hides the text view, so the dialog shows just its button.
        if(message.trim().isEmpty()){
            messageView.setVisibility(View.GONE);
        }

        abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, after show has assigned it below.
                dialog.dismiss();
            }
        });

        builder.setView(v);
        dialog = builder.create();


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The dialog field is null until show runs, so show must be called first.
     */
    public boolean isShowing(){
        return dialog.isShowing();
    }
}

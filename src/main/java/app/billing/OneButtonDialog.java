/*
 * Shows a custom single-button alert built from an inflated layout, keeping its settings in public
 * fields until show() is called. show() fills the title and message views and hides either one
 * when it is blank after trimming. It wires the button to run the optional listener and then close
 * the dialog. The built AlertDialog is kept in the dialog field, which the button handler reads
 * when it dismisses.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.nnkphbs.sixnine.R;

public class OneButtonDialog {

    public Context context;
    public String title;
    public String message;
    public String buttonText;
    public View.OnClickListener listener;
    public AlertDialog dialog;
    /**
     * Whether the dialog may be cancelled without pressing the button; the five-argument
     * constructor sets it to true.
     */
    public boolean cancelable;

    public OneButtonDialog(Context context, String title, String message, String buttonText, View.OnClickListener listener) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
        this.cancelable = true;
    }

    public OneButtonDialog(Context context, String title, String message, String buttonText, View.OnClickListener listener, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.standarddialog_one_button, null);

        final TextView tvMessage = dialogView.findViewById(R.id.desc);
        final TextView tvTitle = dialogView.findViewById(R.id.title);

        final Button button1 = dialogView.findViewById(R.id.button1);

        tvTitle.setText(title);
        // title and message must be non-null; text such as "  " counts as blank and takes its view
        // out of the layout with GONE.
        if (title.trim().isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        }
        tvMessage.setText(message);
        if (message.trim().isEmpty()) {
            tvMessage.setVisibility(View.GONE);
        }

        button1.setText(buttonText);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // dialog is assigned only after this handler is attached, but a click can only
                // arrive once show() has run, so the field is set by then.
                dialog.dismiss();
            }
        });

        builder.setView(dialogView);
        dialog = builder.create();
        // The transparent window background keeps anything from being painted around the inflated
        // layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
}

/*
 * Shows a cancelable custom alert with three buttons, built from an inflated layout and shown
 * without a title. show() fills the message and hides it when it is blank after trimming. It sets
 * the three button labels and wires each button to its own listener, followed by dismissing the
 * AlertDialog kept in the dialog field.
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

public class ThreeButtonDialog {

    public String message;
    public String firstButtonText;
    public String secondButtonText;
    public String thirdButtonText;
    public View.OnClickListener firstListener;
    public View.OnClickListener secondListener;
    public View.OnClickListener thirdListener;
    public Context context;
    /**
     * Assigned in show(); the button handlers read it to close the dialog.
     */
    public AlertDialog dialog;

    public ThreeButtonDialog(Context context, String title, String message, String firstButtonText, String secondButtonText, String thirdButtonText,
                             View.OnClickListener firstListener, View.OnClickListener secondListener, View.OnClickListener thirdListener) {
        this.context = context;
        this.message = message;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.thirdButtonText = thirdButtonText;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        this.thirdListener = thirdListener;
    }

    /**
     * Each call builds a new AlertDialog and stores it in dialog, and the button handlers read
     * that field when they are clicked.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Always cancelable; no constructor takes a cancel flag.
        builder.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.standarddialog_three_buttons_untereinander, null);

        final TextView tvMessage = dialogView.findViewById(R.id.desc);
        final TextView tvTitle = dialogView.findViewById(R.id.title);

        final Button button1 = dialogView.findViewById(R.id.button1);
        final Button button2 = dialogView.findViewById(R.id.button2);
        final Button button3 = dialogView.findViewById(R.id.button3);

        // The title view is always cleared and hidden.
        tvTitle.setText("");
        tvTitle.setVisibility(View.GONE);
        tvMessage.setText(message);
        // message must be non-null; whitespace-only text hides the message view with GONE.
        if (message.trim().isEmpty()) {
            tvMessage.setVisibility(View.GONE);
        }

        button1.setText(firstButtonText);
        button2.setText(secondButtonText);
        button3.setText(thirdButtonText);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three listeners must be non-null, since each handler calls its listener
                // before dismissing.
                firstListener.onClick(v);
                dialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondListener.onClick(v);
                dialog.dismiss();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdListener.onClick(v);
                dialog.dismiss();
            }
        });

        builder.setView(dialogView);
        dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
}

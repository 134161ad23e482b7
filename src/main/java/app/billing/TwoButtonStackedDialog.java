/*
 * Shows a custom two-button alert like TwoButtonDialog, but inflated from the
 * standarddialog_two_buttons_untereinander layout. show() fills the title and message and hides
 * each one when it is blank after trimming. It labels both buttons and wires each to its listener,
 * followed by dismissing the AlertDialog kept in dialog.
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

public class TwoButtonStackedDialog {

    public Context context;
    public String title;
    public String message;
    public String firstButtonText;
    public String secondButtonText;
    public View.OnClickListener firstListener;
    public View.OnClickListener secondListener;
    public AlertDialog dialog;
    /**
     * The seven-argument constructor sets this to true; the eight-argument one takes it as given.
     */
    public boolean cancelable;

    public TwoButtonStackedDialog(Context context, String title, String message, String firstButtonText, String secondButtonText,
                                  View.OnClickListener listener, View.OnClickListener secondListener) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        // The constructor's listener argument is stored as firstListener, which is used for
        // button1.
        this.firstListener = listener;
        this.secondListener = secondListener;
        this.cancelable = true;
    }

    public TwoButtonStackedDialog(Context context, String title, String message, String firstButtonText, String secondButtonText,
                                  View.OnClickListener listener, View.OnClickListener secondListener, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.firstListener = listener;
        this.secondListener = secondListener;
        this.cancelable = cancelable;
    }

    /**
     * Every call creates a new AlertDialog and stores it in dialog, which the button handlers read
     * at click time.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The cancel flag decides whether the dialog may be closed without pressing a button.
        builder.setCancelable(cancelable);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.standarddialog_two_buttons_untereinander, null);

        final TextView tvMessage = dialogView.findViewById(R.id.desc);
        final TextView tvTitle = dialogView.findViewById(R.id.title);

        Button button1 = dialogView.findViewById(R.id.button1);
        Button button2 = dialogView.findViewById(R.id.button2);

        tvTitle.setText(title);
        // title and message must be non-null; whitespace-only text removes its view with GONE.
        if (title.trim().isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        }
        tvMessage.setText(message);
        if (message.trim().isEmpty()) {
            tvMessage.setVisibility(View.GONE);
        }

        button1.setText(firstButtonText);
        button2.setText(secondButtonText);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // firstListener and secondListener must be non-null, because each handler calls
                // its listener unchecked before dismissing.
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

        builder.setView(dialogView);
        dialog = builder.create();
        // A transparent window background means only the inflated layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
}

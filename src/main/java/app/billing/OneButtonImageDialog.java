/*
 * Shows a custom single-button alert with an image, built from an inflated layout and configured
 * through public fields that three constructors fill. show() puts the drawable into the image view
 * and fills the title and message, hiding each when it is blank after trimming. It can also align
 * the message to the text start. The button runs the optional listener and then dismisses the
 * AlertDialog stored in the dialog field.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.nnkphbs.sixnine.R;

public class OneButtonImageDialog {

    public Context context;
    public String title;
    public String message;
    public String buttonText;
    public View.OnClickListener listener;
    public AlertDialog dialog;
    /**
     * The six-argument constructor defaults this to true; the longer ones take it as given.
     */
    public boolean cancelable;
    public Drawable image;
    /**
     * Only the eight-argument constructor sets this; otherwise it is false.
     */
    public boolean alignMessageStart;

    public OneButtonImageDialog(Context context, String title, String message, String buttonText, View.OnClickListener listener, Drawable image) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
        this.cancelable = true;
        this.image = image;
    }

    public OneButtonImageDialog(Context context, String title, String message, String buttonText, View.OnClickListener listener, Drawable image, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
        this.cancelable = cancelable;
        this.image = image;
    }

    public OneButtonImageDialog(Context context, String title, String message, String buttonText, View.OnClickListener listener, Drawable image, boolean cancelable, boolean alignMessageStart) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
        this.cancelable = cancelable;
        this.image = image;
        this.alignMessageStart = alignMessageStart;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.standarddialog_one_button_withimage, null);

        final TextView tvMessage = dialogView.findViewById(R.id.desc);
        final TextView tvTitle = dialogView.findViewById(R.id.title);

        final Button button1 = dialogView.findViewById(R.id.button1);

        ImageView imageView = dialogView.findViewById(R.id.imgView);
        // The drawable is shown as passed; a null image leaves the image view empty.
        imageView.setImageDrawable(image);

        tvTitle.setText(title);
        // title and message must be non-null; whitespace-only text removes its view with GONE, so
        // the view takes no space.
        if (title.trim().isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        }
        tvMessage.setText(message);
        if (message.trim().isEmpty()) {
            tvMessage.setVisibility(View.GONE);
        }
        // Only switches to start alignment; when false, no call is made and the alignment set by
        // the layout stays.
        if (alignMessageStart) tvMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        button1.setText(buttonText);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // dialog is set below before show(), and a click can only come after show(), so
                // the field is non-null when read here.
                dialog.dismiss();
            }
        });

        builder.setView(dialogView);
        dialog = builder.create();
        // A transparent window background keeps the window from painting behind the inflated
        // layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
}

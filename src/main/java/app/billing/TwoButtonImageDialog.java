/*
 * Shows a custom two-button alert with an image, choosing between a normal layout and a
 * large-image layout. show() fills in the image, title and message, and hides the title or message
 * when it is blank. Each button runs its listener when one is set and then dismisses the
 * AlertDialog stored in dialog.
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

public class TwoButtonImageDialog {

    public Context context;
    public String title;
    public String message;
    public String firstButtonText;
    public String secondButtonText;
    public View.OnClickListener firstListener;
    public View.OnClickListener secondListener;
    public AlertDialog dialog;
    /**
     * The eight-argument constructor defaults this to true; the nine-argument one takes it as
     * given.
     */
    public boolean cancelable;
    public Drawable image;
    /**
     * No constructor sets this; it must be assigned before show() to pick the large-image layout.
     */
    public boolean largeImage;

    public TwoButtonImageDialog(Context context, String title, String message, String firstButtonText, String secondButtonText,
                                View.OnClickListener listener, View.OnClickListener secondListener, Drawable image) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.firstListener = listener;
        this.secondListener = secondListener;
        this.cancelable = true;
        this.image = image;
    }

    public TwoButtonImageDialog(Context context, String title, String message, String firstButtonText, String secondButtonText,
                                View.OnClickListener listener, View.OnClickListener secondListener, Drawable image, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.firstListener = listener;
        this.secondListener = secondListener;
        this.cancelable = cancelable;
        this.image = image;
    }

    /**
     * Each call builds a fresh AlertDialog and overwrites dialog.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both layouts must contain the desc, title, button1, button2 and imgView ids looked up
        // below.
        View dialogView = inflater.inflate(largeImage ? R.layout.standarddialog_two_buttons_withimage_largeimage : R.layout.standarddialog_two_buttons_withimage, null);

        final TextView tvMessage = dialogView.findViewById(R.id.desc);
        final TextView tvTitle = dialogView.findViewById(R.id.title);

        Button button1 = dialogView.findViewById(R.id.button1);
        Button button2 = dialogView.findViewById(R.id.button2);

        ImageView imageView = dialogView.findViewById(R.id.imgView);
        // A null image leaves the image view empty.
        imageView.setImageDrawable(image);

        tvTitle.setText(title);
        // title and message must be non-null; whitespace-only text hides its view with GONE.
        if (title.trim().isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        }
        tvMessage.setText(message);
        if (message.trim().isEmpty()) {
            tvMessage.setVisibility(View.GONE);
        }

        button1.setText(firstButtonText);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners may be null here, in which case the button only closes the dialog.
                if (firstListener != null) firstListener.onClick(v);
                // dialog is assigned in show() before the dialog appears, so it is already set
                // when a click arrives.
                dialog.dismiss();
            }
        });

        button2.setText(secondButtonText);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondListener != null) secondListener.onClick(v);
                dialog.dismiss();
            }
        });

        builder.setView(dialogView);
        dialog = builder.create();
        // A transparent window background keeps anything from being painted around the inflated
        // layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
}

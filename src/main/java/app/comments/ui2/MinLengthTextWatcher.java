/*
 * Enables the button with a blue background only while the watched text has at least four
 * characters after trimming. Otherwise it disables the button with a grey background.
 */
package app.comments.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.evrovan.nnkphbs.sixnine.R;

public class MinLengthTextWatcher implements TextWatcher {

    public Context context;
    public Button button;
    /**
     * Mirrors the button's state after the last change, and is false before any change.
     */
    public boolean enabled;

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // For example, " abc " trims to 3 characters and disables the button, while "abcd" enables
        // it.
        if (text.toString().trim().length() >= 4){
            button.setEnabled(true);
            button.setBackground(context.getResources().getDrawable(R.drawable.blue_button));
            enabled = true;
        }
        else {
            button.setEnabled(false);
            button.setBackground(context.getResources().getDrawable(R.drawable.grey_button));
            enabled = false;
        }
    }

    public MinLengthTextWatcher(Button button, Context context) {
        this.button = button;
        this.context = context;
    }

}

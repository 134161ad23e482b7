/*
 * Enables a button with a blue background while either the changed text or the stored EditText
 * holds non-blank text, and otherwise disables it with a grey background. The last state is kept
 * in a public flag.
 */
package app.comments.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.evrovan.nnkphbs.sixnine.R;

public class ButtonEnableWatcher implements TextWatcher {

    public EditText editText;
    public Context context;
    public Button button;
    /**
     * Mirrors the button's enabled state after each text change. It stays false until the first
     * change arrives.
     */
    public boolean enabled;

    public ButtonEnableWatcher(Button button, Context context, boolean enabled, EditText editText) {
        this.button = button;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both sources are trimmed, so whitespace-only text counts as empty. For example, "  " in
        // s with an empty editText disables the button, while "a" in either one enables it.
        if (s.toString().trim().length() < 1 && (editText.getText().toString().trim().length() < 1)
        ) {

            button.setEnabled(false);
            button.setBackground(context.getResources().getDrawable(R.drawable.grey_button_postbutton));

            enabled = false;
        } else {

            button.setEnabled(true);
            button.setBackground(context.getResources().getDrawable(R.drawable.blue_button_postbutton));

            enabled = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

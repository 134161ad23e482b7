/*
 * Enables a button only while two fields both hold non-blank text: the field this watcher is
 * attached to and the editText passed in. On every change the button turns blue and enabled, or
 * grey and disabled. It pulses once when it goes from disabled to enabled.
 */
package app.comments.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.evrovan.nnkphbs.sixnine.R;

public class DualFieldTextWatcher implements TextWatcher {


    public EditText editText;
    public Context context;
    /**
     * False at construction, so the first enabling also plays the pulse. After that it holds the
     * state set by the last change.
     */
    public boolean wasEnabled;
    public Button button;

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() >= 1 && editText.getText().toString().trim().length() >= 1) {
            button.setEnabled(true);
            button.setBackground(context.getResources().getDrawable(R.drawable.blue_button));
            if (!wasEnabled)
                button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse3_light));
            wasEnabled = true;
        } else {
            button.setEnabled(false);
            button.setBackground(context.getResources().getDrawable(R.drawable.grey_button));
            wasEnabled = false;
        }    }

    public DualFieldTextWatcher(Button button, Context context, boolean animate, EditText editText) {
        this.button = button;
        this.editText = editText;
        this.context = context;
    }

}

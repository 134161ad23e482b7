/*
 * Keeps a button enabled with a blue background while the watched text has any non-whitespace
 * character, and disabled with a grey background otherwise. A pulse animation plays only when the
 * button goes from disabled to enabled, which wasEnabled tracks.
 */
package app.comments.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;

import com.evrovan.nnkphbs.sixnine.R;

public class ButtonStateWatcher implements TextWatcher {

    public Button button;
    public Context context;
    /**
     * Starts false, so the first non-blank text after construction also triggers the pulse.
     */
    public boolean wasEnabled;

    public ButtonStateWatcher(Button button, Context context, boolean enabled, CheckBox checkBox) {
        this.button = button;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() < 1) {

            button.setEnabled(false);
            button.setBackground(context.getResources().getDrawable(R.drawable.grey_button));

            wasEnabled = false;
        } else {

            button.setEnabled(true);
            button.setBackground(context.getResources().getDrawable(R.drawable.blue_button));

            // The guard stops further typing into text that is already non-blank from restarting
            // the animation on every keystroke.
            if (!wasEnabled) button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse3_light));

            wasEnabled = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

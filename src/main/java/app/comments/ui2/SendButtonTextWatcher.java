/*
 * Enables a send image button, tinted sky blue, while the text has any non-blank character, and
 * disables it tinted gray otherwise. With animate set, the button pulses once on each change from
 * disabled to enabled.
 */
package app.comments.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.evrovan.nnkphbs.sixnine.R;

public class SendButtonTextWatcher implements TextWatcher {

    public Context context;
    /**
     * False at start, so the first non-blank text counts as a change to enabled.
     */
    public boolean wasEnabled;
    public boolean animate;
    public ImageButton button;

    public void afterTextChanged(Editable s) { }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.toString().trim().length() > 0){
            button.setEnabled(true);
            button.setColorFilter(ContextCompat.getColor(context, R.color.sky_blue2), android.graphics.PorterDuff.Mode.MULTIPLY);
            // wasEnabled is updated even when animate is false, so it always reflects the last
            // state.
            if (animate)
                if (!wasEnabled) button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse3));
            wasEnabled = true;
        }
        else {
            button.setEnabled(false);
            button.setColorFilter(ContextCompat.getColor(context, R.color.gray_scale), android.graphics.PorterDuff.Mode.MULTIPLY);
            wasEnabled = false;
        }
    }

    /**
     * The two-argument form turns the pulse off.
     */
    public SendButtonTextWatcher(ImageButton button, Context context) {
        this.button = button;
        this.context = context;
        this.animate = false;
    }

    public SendButtonTextWatcher(ImageButton button, Context context, boolean animate) {
        this.button = button;
        this.context = context;
        this.animate = animate;
    }

}

/*
 * Shows and enables the send button, tinted black, while the input has non-blank text or
 * MessageActivity.pendingMedia is set. Otherwise it hides and disables the button and tints it
 * gray.
 */
package app.comments.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class MessageInputTextWatcher implements TextWatcher {

    public Context context;
    public ImageButton sendButton, attachButton;

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * pendingMedia is checked only on text changes, so setting or clearing it alone doesn't update
     * the button.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (MessageActivity.pendingMedia!=null || text.toString().trim().length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.MULTIPLY);
            sendButton.setVisibility(View.VISIBLE);
            // The attach button is made visible here, but the else branch doesn't hide it, so once
            // shown it stays visible.
            attachButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setEnabled(false);
            sendButton.setColorFilter(ContextCompat.getColor(context, R.color.gray_scale), android.graphics.PorterDuff.Mode.MULTIPLY);
            sendButton.setVisibility(View.GONE);
        }
    }

    public MessageInputTextWatcher(ImageButton sendButton, ImageButton attachButton, Context context) {
        this.sendButton = sendButton;
        this.attachButton = attachButton;
        this.context = context;
    }

}

package app.chat.messaging;

import app.comments.ui2.RequestAction;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Request action placing the istyping raw resource into the activity's typingIndicator view.
 */
public final class TypingAnimationLoader implements RequestAction {
    public final MessageActivity messageActivity;

    public TypingAnimationLoader(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public final void apply(b.b.a.h_2 requestManager) {
        MessageActivity messageActivity = this.messageActivity;
        requestManager.m(R.raw.istyping).v(messageActivity.binding.typingIndicator);
    }
}

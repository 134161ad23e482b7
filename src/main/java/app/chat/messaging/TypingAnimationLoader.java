/*
 * Plays the raw istyping resource in the activity's typingIndicator view through Glide; apply
 * needs only the RequestManager passed in by the caller.
 */
package app.chat.messaging;

import app.comments.ui2.RequestAction;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

public final class TypingAnimationLoader implements RequestAction {
    public final MessageActivity messageActivity;

    public TypingAnimationLoader(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        requestManager.load(R.raw.istyping).into(messageActivity.binding.typingIndicator);
    }
}

package app.chat.messaging;

import app.comments.ui2.RequestAction;

import com.evrovan.media.odomamedia.Messages.MessageActivity;

/**
 * Request action for the chat's gifImage view, built from gifUrl and reporting to an
 * ImageLoadListener bound to the same activity.
 */
public final class ChatImageLoader implements RequestAction {
    public final MessageActivity messageActivity;
    public final String gifUrl;

    public ChatImageLoader(MessageActivity messageActivity, String gifUrl) {
        this.messageActivity = messageActivity;
        this.gifUrl = gifUrl;
    }

    @Override
    public final void apply(b.b.a.h_2 requestManager) {
        MessageActivity messageActivity = this.messageActivity;
        String gifUrl = this.gifUrl;
        b.b.a.g_2<b.b.a.l.w.g.c_2> request = requestManager.i(b.b.a.l.w.g.c_2.class).a(b.b.a.h_2.m);
        request.F = gifUrl;
        request.I = true;
        request.w(new ImageLoadListener(messageActivity));
        request.v(messageActivity.binding.gifImage);
    }
}

package app.chat.messaging;

import app.comments.ui2.RequestAction;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

public final class LogoImageLoader implements RequestAction {
    public final MessageActivity messageActivity;

    public LogoImageLoader(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public final void apply(b.b.a.h_2 requestManager) {
        MessageActivity messageActivity = this.messageActivity;
        ((b.b.a.g_2) requestManager.m(R.drawable.applogo).h(R.drawable.default_profile_pic)).v(messageActivity.binding.chatAvatar);
    }
}

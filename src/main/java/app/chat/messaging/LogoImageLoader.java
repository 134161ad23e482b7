/*
 * Shows the app logo drawable in the activity's chatAvatar through Glide, with default_profile_pic
 * as the placeholder while it loads; apply only needs the RequestManager that the caller supplies.
 */
package app.chat.messaging;

import app.comments.ui2.RequestAction;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

public final class LogoImageLoader implements RequestAction {
    public final MessageActivity messageActivity;

    public LogoImageLoader(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        requestManager.load(R.drawable.applogo).placeholder(R.drawable.default_profile_pic).into(messageActivity.binding.chatAvatar);
    }
}

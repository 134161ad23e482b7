/*
 * Builds a Glide request that decodes gifUrl as an animated GIF, attaches an ImageLoadListener
 * built from the same activity, and shows the result in the activity's binding.gifImage. apply
 * receives the RequestManager and starts the load with into.
 */
package app.chat.messaging;

import app.comments.ui2.RequestAction;

import com.evrovan.media.odomamedia.Messages.MessageActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class ChatImageLoader implements RequestAction {
    public final MessageActivity messageActivity;
    public final String gifUrl;

    public ChatImageLoader(MessageActivity messageActivity, String gifUrl) {
        this.messageActivity = messageActivity;
        this.gifUrl = gifUrl;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        RequestBuilder<GifDrawable> request = requestManager.asGif();
        request.load(gifUrl);
        request.listener(new ImageLoadListener(messageActivity));
        request.into(messageActivity.binding.gifImage);
    }
}

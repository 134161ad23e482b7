package app.chat.actions;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads a message image from imageUrl into holder.messageImage. ImageLoadListener swaps the
 * loading indicator for the image once it is ready.
 */
public final class MessageImageLoader implements RequestAction {
    public MessageImageLoader(final ChatMessageAdapter adapter, final String imageUrl, final ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.holder = holder;
    }

    @Override
    public final void apply(final RequestManager it) {
        final RequestBuilder request = it.asDrawable();
        // set the request's model directly
        request.load(this.imageUrl);
        // Attached before the view is targeted, so this load's callbacks reach the listener.
        request.listener(new ImageLoadListener(this.adapter, this.holder));
        request.into(this.holder.messageImage);
    }

    public final ChatMessageAdapter adapter;
    public final String imageUrl;
    public final ChatMessageAdapter.MessageViewHolder holder;
}

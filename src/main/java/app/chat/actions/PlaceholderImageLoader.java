package app.chat.actions;

import app.comments.ui2.RequestAction;
import b.b.a.g_2;
import b.b.a.h_2;

/**
 * Loads a message image from imageUrl into holder.messageImage. ImageLoadListener swaps the
 * loading indicator for the image once it is ready.
 */
public final class PlaceholderImageLoader implements RequestAction {
    public PlaceholderImageLoader(final ChatMessageAdapter adapter, final String imageUrl, final ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.holder = holder;
    }

    @Override
    public final void apply(final h_2 it) {
        final g_2 request = it.k();
        // set the request's model directly
        request.F = this.imageUrl;
        request.I = true;
        // Attached before the view is targeted, so this load's callbacks reach the listener.
        request.w(new ImageLoadListener(this.adapter, this.holder));
        request.v(this.holder.messageImage);
    }

    public final ChatMessageAdapter adapter;
    public final String imageUrl;
    public final ChatMessageAdapter.MessageViewHolder holder;
}

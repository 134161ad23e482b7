package app.shop.ui;

import b.b.a.g_2;
import b.b.a.h_2;
import b.b.a.p.e_2;
import app.comments.ui2.RequestAction;
import app.model.ShopItem;

/**
 * Configures Glide to load the thumbnail image inside a shop list entry.
 */
public final class ShopEntryImageLoader implements RequestAction {

    public final ShopEntryViewHolder holder;
    public final e_2 itemRequest;
    public final ShopItem item;

    public ShopEntryImageLoader(ShopEntryViewHolder holder, e_2 itemRequest, ShopItem item) {
        this.holder = holder;
        this.itemRequest = itemRequest;
        this.item = item;
    }

    @Override
    public final void apply(h_2 requestManager) {
        // The image goes into holder.imageView, looked up once by the view holder. A recycled
        // holder gets a new loader for whichever item it shows now.
        ShopEntryViewHolder entryHolder = holder;
        e_2 options = itemRequest;
        ShopItem shopItem = item;
        g_2 request = requestManager.j().a(options);
        request.x(shopItem.getImageURL());
        request.v(entryHolder.imageView);
    }
}

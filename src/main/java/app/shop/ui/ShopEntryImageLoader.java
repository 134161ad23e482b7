/*
 * Glide request setup for one list entry: apply loads the item's image URL as a bitmap, with the
 * given RequestOptions, into the view holder's imageView.
 */
package app.shop.ui;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.comments.ui2.RequestAction;
import app.model.ShopItem;

/**
 * Configures Glide to load the thumbnail image inside a shop list entry.
 */
public final class ShopEntryImageLoader implements RequestAction {

    public final ShopEntryViewHolder holder;
    public final RequestOptions itemRequest;
    public final ShopItem item;

    public ShopEntryImageLoader(ShopEntryViewHolder holder, RequestOptions itemRequest, ShopItem item) {
        this.holder = holder;
        this.itemRequest = itemRequest;
        this.item = item;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        // The options are applied before load, so the settings in itemRequest take effect for this
        // request.
        RequestBuilder request = requestManager.asBitmap().apply(itemRequest);
        request.load(item.getImageURL());
        request.into(holder.imageView);
    }
}

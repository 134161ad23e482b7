/*
 * Turns each ShopItem under Shop into a row of ShopEntryViewHolder. The text fields are set
 * directly, the picture goes through MediaUtils.loadImageSafely with a ShopEntryImageLoader, and
 * both click listeners get the adapter and the row's item. The adapter talks back to ShopActivity
 * only through onDataChanged, which hides the activity's progress bar.
 */
package com.evrovan.media.odomamedia.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.media.util.MediaUtils;
import app.model.ShopItem;
import app.shop.ui.ImageOpenListener;
import app.shop.ui.ShopEntryClickListener;
import app.shop.ui.ShopEntryImageLoader;
import app.shop.ui.ShopEntryViewHolder;

import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Rows of the shop list: name, description, price and picture of each ShopItem. A row opens the
 * article (ShopEntryClickListener), its picture the full-screen image (ImageOpenListener).
 */
public class ShopAdapter extends FirebaseRecyclerAdapter<ShopItem, ShopEntryViewHolder> {

    /**
     * Kept so onDataChanged can reach the activity's binding.
     */
    public final ShopActivity shopActivity;

    public ShopAdapter(@NonNull FirebaseRecyclerOptions<ShopItem> options, ShopActivity shopActivity) {
        super(options);
        this.shopActivity = shopActivity;
    }

    @Override
    protected void onBindViewHolder(@NonNull ShopEntryViewHolder holder, int position, @NonNull ShopItem model) {
        holder.titleView.setText(model.getName());
        holder.descView.setText(model.getDesc());
        holder.priceView.setText(model.getPrice());

        // Asks Glide for a 500 by 500 pixel result, so a large source picture is not decoded at
        // full size for a list row.
        RequestOptions options = new RequestOptions().override(500, 500);
        MediaUtils.loadImageSafely(holder.imageView.getContext(), new ShopEntryImageLoader(holder, options, model));

        // Set on every bind because holders are recycled; each new listener carries the current
        // model and replaces the one of the item the row showed before.
        holder.wrapperView.setOnClickListener(new ShopEntryClickListener(this, model));
        holder.imageView.setOnClickListener(new ImageOpenListener(this, model));
    }

    @NonNull
    @Override
    public ShopEntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item_layout, parent, false);
        return new ShopEntryViewHolder(view);
    }

    /** The first answer of the database ends the loading state. */
    @Override
    public void onDataChanged() {
        // This also runs on every later change; hiding the bar again then changes nothing.
        shopActivity.binding.progressBar.setVisibility(View.GONE);
    }
}

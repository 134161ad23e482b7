/*
 * Looks up the title, image, description, price and wrapper views of one shop list row once in the
 * constructor, so binding code can reuse them each time the row is recycled.
 */
package app.shop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * ViewHolder for one entry in the shop RecyclerView.
 */
public class ShopEntryViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView imageView;
    public TextView descView;
    public TextView priceView;
    public View wrapperView;

    public ShopEntryViewHolder(View view) {
        super(view);
        // Uses itemView, which is the view passed to super.
        this.titleView = itemView.findViewById(R.id.shopEntryTitle);
        this.imageView = itemView.findViewById(R.id.shopEntryImage);
        this.descView = itemView.findViewById(R.id.shopEntryDesc);
        this.priceView = itemView.findViewById(R.id.shopEntryPrice);
        this.wrapperView = itemView.findViewById(R.id.wrapper2999);
    }
}

/*
 * Glide request for one grid cell. It loads the adapter's URL prefix joined with the item path
 * into the cell's image view, and attaches a listener that reacts to the end of the load.
 */
package app.comments.ui2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class GridImageAction implements RequestAction {
   public final ImageGridAdapter adapter;
   public final String path;
   public final ImageGridAdapter.GridViewHolder holder;

   @Override
   public final void apply(RequestManager requestManager) {
      RequestBuilder<Drawable> request = requestManager.load(adapter.urlPrefix + path);
      request.listener(new ImageLoadListener(adapter, holder));
      request.into(holder.image);
   }

   public GridImageAction(ImageGridAdapter adapter, String path, ImageGridAdapter.GridViewHolder holder) {
      this.adapter = adapter;
      this.path = path;
      this.holder = holder;
   }
}

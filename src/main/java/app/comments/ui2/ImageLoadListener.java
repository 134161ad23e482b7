/*
 * Glide listener for a grid cell. It hides the cell's progress bar on both success and failure,
 * and on failure puts the ic_load_big drawable in the image view.
 */
package app.comments.ui2;

import android.view.View;

import androidx.annotation.Nullable;

import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
   public final ImageGridAdapter.GridViewHolder holder;

   @Override
   public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      holder.progress.setVisibility(View.GONE);
      // Returning false lets Glide set the loaded resource on the target itself.
      return false;
   }

   public ImageLoadListener(ImageGridAdapter adapter, ImageGridAdapter.GridViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
      holder.progress.setVisibility(View.GONE);
      holder.image.setImageResource(R.drawable.ic_load_big);
      return false;
   }
}

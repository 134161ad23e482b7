package app.comments.ui2;

import android.view.View;

import androidx.annotation.Nullable;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Both outcomes hide the holder's progress bar. On failure the image also shows ic_load_big.
 */
public class ImageLoadListener implements b.b.a.p.d_2 {
   public final ImageGridAdapter.GridViewHolder holder;

   @Override
   public boolean b(Object resource, Object model, b.b.a.p.h.i target, b.b.a.l.a_2 dataSource, boolean isFirstResource) {
      ImageGridAdapter.GridViewHolder localHolder = this.holder;
      localHolder.progress.setVisibility(View.GONE);
      // Both callbacks return false.
      return false;
   }

   public ImageLoadListener(ImageGridAdapter adapter, ImageGridAdapter.GridViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public boolean a(@Nullable b.b.a.l.u.r e, Object model, b.b.a.p.h.i target, boolean isFirstResource) {
      ImageGridAdapter.GridViewHolder localHolder = this.holder;
      localHolder.progress.setVisibility(View.GONE);
      localHolder.image.setImageResource(R.drawable.ic_load_big);
      return false;
   }
}

/*
 * Holds a full-screen photo view, its close image and the root layout. The constructor also
 * receives a dialog layout but keeps only these three.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final PhotoView photoView;

  /**
   * The two RelativeLayout arguments come first and third; only the first one becomes rootLayout.
   */
  public PhotoViewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView closeButton,
      @NonNull RelativeLayout parallaxDialog, @NonNull PhotoView photoView) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

/*
 * Handles a Boolean activity result. When it is true, it asks the ImageLoadingUsus instance to
 * pick an image; otherwise it notifies the shared static callback of dismissal and closes the
 * loader.
 */
package app.comments.ui2;

import androidx.activity.result.ActivityResultCallback;

import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;

public final class ImagePickCallback implements ActivityResultCallback {
   public final ImageLoadingUsus imageLoader;

   @Override
   public final void onActivityResult(Object result) {
      Boolean granted = (Boolean) result;
      if (granted) {
         imageLoader.pickImage();
      } else {
         ImageLoadingUsus.callback.onDismissed();
         imageLoader.close();
      }
   }

   public ImagePickCallback(ImageLoadingUsus imageLoader) {
      this.imageLoader = imageLoader;
   }
}

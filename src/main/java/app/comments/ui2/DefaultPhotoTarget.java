/*
 * Loads the bundled default profile drawable into one fixed ImageView whenever apply is handed a
 * RequestManager, as a RequestAction.
 */
package app.comments.ui2;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class DefaultPhotoTarget implements RequestAction {

	public final ImageView imageView;

	public DefaultPhotoTarget(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void apply(RequestManager requestManager) {
		requestManager.load(R.drawable.default_profile_pic).into(imageView);
	}
}

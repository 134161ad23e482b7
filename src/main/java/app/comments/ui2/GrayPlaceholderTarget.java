/*
 * Fills one fixed ImageView with the hint_gray2 colour resource through whatever RequestManager
 * apply receives, giving a plain gray placeholder.
 */
package app.comments.ui2;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class GrayPlaceholderTarget implements RequestAction {

	public final ImageView imageView;

	public GrayPlaceholderTarget(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void apply(RequestManager requestManager) {
		requestManager.load(R.color.hint_gray2).into(imageView);
	}
}

package app.billing;

import com.evrovan.nnkphbs.sixnine.R;
import app.comments.ui2.RequestAction;

import java.util.Objects;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * A {@link RequestAction} that loads the image at the given URL into the
 * full-screen view, showing a loading placeholder meanwhile.
 */
public final class PlaceholderImageLoader implements RequestAction {
    public final FullScreenImageFragment target;
    public final String url;

    public PlaceholderImageLoader(FullScreenImageFragment fullScreenImageFragment, String url) {
        this.target = fullScreenImageFragment;
        this.url = url;
    }

    @Override // app.comments.ui2.RequestAction
    public final void apply(RequestManager requestManager) {
        FullScreenImageFragment fullScreenImageFragment = this.target;
        String imageUrl = this.url;
        Objects.requireNonNull(fullScreenImageFragment);
        RequestBuilder request = requestManager.asDrawable();
        request.load(imageUrl);
        ((RequestBuilder) request.placeholder(R.drawable.ic_loading_big)).into(fullScreenImageFragment.binding.photoView);
    }
}

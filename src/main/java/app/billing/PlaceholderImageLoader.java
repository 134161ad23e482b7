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
    public final FullScreenImageFragment fragment;
    public final String url;

    public PlaceholderImageLoader(FullScreenImageFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        Objects.requireNonNull(fragment);
        RequestBuilder request = requestManager.asDrawable();
        request.load(url);
        ((RequestBuilder) request.placeholder(R.drawable.ic_loading_big)).into(fragment.binding.photoView);
    }
}

/*
 * Holds a fragment and an image URL. When apply receives a Glide RequestManager, it loads that URL
 * as a drawable into the fragment's article image view, so the fragment's binding must exist
 * before apply runs.
 */
package app.shop.ui;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import app.comments.ui2.RequestAction;

/**
 * Configures Glide to load the shop article display image into the article fragment.
 */
public final class ArticleImageLoader implements RequestAction {

    public final ShopArticleFragment articleFragment;
    public final String imageUrl;

    public ArticleImageLoader(ShopArticleFragment articleFragment, String imageUrl) {
        this.articleFragment = articleFragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        RequestBuilder request = requestManager.asDrawable();
        request.load(imageUrl);
        request.into(articleFragment.binding.articleImage);
    }
}

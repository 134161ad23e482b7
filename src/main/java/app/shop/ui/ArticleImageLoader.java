package app.shop.ui;

import b.b.a.g_2;
import b.b.a.h_2;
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
    public final void apply(h_2 requestManager) {
        ShopArticleFragment fragment = articleFragment;
        String url = imageUrl;
        g_2 request = requestManager.k();
        request.F = url;
        request.I = true;
        request.v(fragment.binding.articleImage);
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the opened shop article (shop_article_opened). It has no factory method;
 * ShopArticleFragment builds it from the views it looked up.
 */
public final class ShopArticleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton goBack;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView descText;

    /**
     * The wrapper around the description (bio_wrapper); a long press on it offers to copy the
     * description.
     */
    @NonNull
    public final LinearLayout descriptionContainer;

    @NonNull
    public final Button websiteButton;

    @NonNull
    public final ImageView articleImage;

    /**
     * Arguments are positional; descriptionContainer is bioWrapper, not imageAndBioWrapper.
     */
    public ShopArticleBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linear1,
            @NonNull LinearLayout profileLayout, @NonNull TextView profileName,
            @NonNull Toolbar toolbar, @NonNull LinearLayout imageAndBioWrapper,
            @NonNull LinearLayout bioWrapper, @NonNull LinearLayout followMessageWrapper,
            @NonNull ImageButton goBack, @NonNull TextView priceText, @NonNull TextView descText,
            @NonNull Button websiteButton, @NonNull ImageView articleImage,
            @NonNull TextView titleText, @NonNull CardView numberInfoCard,
            @NonNull LinearLayout imageWrapper) {
        this.rootView = rootView;
        this.goBack = goBack;
        this.titleText = titleText;
        this.priceText = priceText;
        this.descText = descText;
        this.descriptionContainer = bioWrapper;
        this.websiteButton = websiteButton;
        this.articleImage = articleImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

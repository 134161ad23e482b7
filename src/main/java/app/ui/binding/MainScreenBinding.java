package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for the main screen layout, including the emoji panel
 * via its own binding.
 */
public final class MainScreenBinding implements ViewBinding {
    
    /**
     * Root of this binding. emojiPanel.getRoot() is a different view, the LinearLayout of the
     * nested binding.
     */
    @NonNull
    public final RelativeLayout rootView;
    
    // Main screen UI components
    @NonNull
    public final ImageView logoImage;
    /**
     * titleText and moderatorText are two different TextViews, and newMessagesText and
     * reputationDescText are two more.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout emojiBar;
    
    // Composite layout binding for emoji panel
    @NonNull
    public final EmojiPanelBinding emojiPanel;

    /**
     * goPremiumButton, messageTabButton, playgroundButton and searchTabButton are all ImageButtons;
     * only the name tells them apart.
     */
    @NonNull
    public final ImageButton goPremiumButton;
    @NonNull
    public final LinearLayout loadingMoreLayout;
    @NonNull
    public final LinearLayout logoTitleWrapper;
    @NonNull
    public final ImageButton messageTabButton;
    @NonNull
    public final TextView newMessagesText;
    @NonNull
    public final LinearLayout noPostsLayout;
    @NonNull
    public final ImageButton playgroundButton;
    @NonNull
    public final RecyclerView postList;
    @NonNull
    public final LinearLayout reputationGainedLayout;
    @NonNull
    public final TextView reputationDescText;
    @NonNull
    public final ImageView reputationMoneyImage;
    @NonNull
    public final ImageButton searchTabButton;
    /**
     * swipeRefresh is the AndroidX SwipeRefreshLayout.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView moderatorText;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Argument order differs from field order: initialLoadingLayout, mainLayout and
     * messageTabButtonWrapper appear between goPremiumButton, loadingMoreLayout, logoTitleWrapper and
     * newMessagesText. Call sites must follow this list, not the field list. Same-typed neighbours
     * such as the ImageButtons or LinearLayouts can be swapped without a compile error.
     */
    public MainScreenBinding(@NonNull RelativeLayout rootView,
                             @NonNull ImageView logoImage,
                             @NonNull TextView titleText,
                             @NonNull LinearLayout emojiBar,
                             @NonNull EmojiPanelBinding emojiPanel,
                             @NonNull ImageButton goPremiumButton,
                             @NonNull LinearLayout initialLoadingLayout,
                             @NonNull LinearLayout loadingMoreLayout,
                             @NonNull RelativeLayout mainLayout,
                             @NonNull LinearLayout logoTitleWrapper,
                             @NonNull ImageButton messageTabButton,
                             @NonNull TextView newMessagesText,
                             @NonNull RelativeLayout messageTabButtonWrapper,
                             @NonNull LinearLayout noPostsLayout,
                             @NonNull ImageButton playgroundButton,
                             @NonNull RecyclerView postList,
                             @NonNull LinearLayout reputationGainedLayout,
                             @NonNull TextView reputationDescText,
                             @NonNull ImageView reputationMoneyImage,
                             @NonNull ImageButton searchTabButton,
                             @NonNull SwipeRefreshLayout swipeRefresh,
                             @NonNull AppBarLayout appBar,
                             @NonNull TextView moderatorText) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.emojiBar = emojiBar;
        // Keeps the caller's EmojiPanelBinding object, so its emoji1 to emoji8 fields are reached
        // through emojiPanel rather than duplicated here.
        this.emojiPanel = emojiPanel;
        this.goPremiumButton = goPremiumButton;
        this.loadingMoreLayout = loadingMoreLayout;
        this.logoTitleWrapper = logoTitleWrapper;
        this.messageTabButton = messageTabButton;
        this.newMessagesText = newMessagesText;
        this.noPostsLayout = noPostsLayout;
        this.playgroundButton = playgroundButton;
        this.postList = postList;
        this.reputationGainedLayout = reputationGainedLayout;
        this.reputationDescText = reputationDescText;
        this.reputationMoneyImage = reputationMoneyImage;
        this.searchTabButton = searchTabButton;
        this.swipeRefresh = swipeRefresh;
        this.appBar = appBar;
        this.moderatorText = moderatorText;
    }
}

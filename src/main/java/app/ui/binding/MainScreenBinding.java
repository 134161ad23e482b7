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
     * titleText and toolbarTitle are two different TextViews, and countText and emptyText are two
     * more.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout headerLayout;
    
    // Composite layout binding for emoji panel
    @NonNull
    public final EmojiPanelBinding emojiPanel;

    /**
     * searchButton, menuButton, addButton and refreshButton are all ImageButtons; only the name
     * tells them apart.
     */
    @NonNull
    public final ImageButton searchButton;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final LinearLayout sortLayout;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final TextView countText;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageButton addButton;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final ImageButton refreshButton;
    /**
     * swipeRefresh is the AndroidX SwipeRefreshLayout, a different view from refreshButton above.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView toolbarTitle;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Argument order differs from field order: searchLayout, headerContainer and listContainer
     * appear between searchButton, filterLayout, sortLayout and countText. Call sites must follow
     * this list, not the field list. Same-typed neighbours such as the ImageButtons or
     * LinearLayouts can be swapped without a compile error.
     */
    public MainScreenBinding(@NonNull RelativeLayout rootView,
                             @NonNull ImageView logoImage,
                             @NonNull TextView titleText,
                             @NonNull LinearLayout headerLayout,
                             @NonNull EmojiPanelBinding emojiPanel,
                             @NonNull ImageButton searchButton,
                             @NonNull LinearLayout searchLayout,
                             @NonNull LinearLayout filterLayout,
                             @NonNull RelativeLayout headerContainer,
                             @NonNull LinearLayout sortLayout,
                             @NonNull ImageButton menuButton,
                             @NonNull TextView countText,
                             @NonNull RelativeLayout listContainer,
                             @NonNull LinearLayout bottomLayout,
                             @NonNull ImageButton addButton,
                             @NonNull RecyclerView itemList,
                             @NonNull LinearLayout emptyLayout,
                             @NonNull TextView emptyText,
                             @NonNull ImageView emptyImage,
                             @NonNull ImageButton refreshButton,
                             @NonNull SwipeRefreshLayout swipeRefresh,
                             @NonNull AppBarLayout appBar,
                             @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        // Keeps the caller's EmojiPanelBinding object, so its emoji1 to emoji8 fields are reached
        // through emojiPanel rather than duplicated here.
        this.emojiPanel = emojiPanel;
        this.searchButton = searchButton;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.menuButton = menuButton;
        this.countText = countText;
        this.bottomLayout = bottomLayout;
        this.addButton = addButton;
        this.itemList = itemList;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.emptyImage = emptyImage;
        this.refreshButton = refreshButton;
        this.swipeRefresh = swipeRefresh;
        this.appBar = appBar;
        this.toolbarTitle = toolbarTitle;
    }
}

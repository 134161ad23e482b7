/*
 * Gives a refreshable list screen typed access to its progress bar, ad banner, title, loading-more
 * and empty-state layouts, quick-info row, item list and pull-to-refresh container. The
 * constructor assigns each of these once. The state layouts are separate views, and nothing in
 * this class toggles their visibility. getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for the inbox (LikeFragment): a refreshable list screen with an AdMob banner.
 */
public final class InboxBinding implements ViewBinding {
    
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AdView adView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout loadingMoreLayout;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final LinearLayout quickInfoLayout;
    @NonNull
    public final ImageView quickInfoIcon;
    @NonNull
    public final TextView quickInfoText;
    /**
     * itemList shows nothing until an adapter and a layout manager are set on it.
     */
    @NonNull
    public final RecyclerView itemList;
    /**
     * swipeRefresh is the AndroidX pull-to-refresh container. Once a pull starts its spinner, the
     * spinner stays visible until setRefreshing(false) is called on it.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Arguments are positional. loadingMoreLayout, emptyLayout and quickInfoLayout are three
     * LinearLayouts in a row, so swapping any two compiles and binds each field to another layout.
     */
    public InboxBinding(@NonNull RelativeLayout rootView,
                             @NonNull RelativeLayout appBarContainer,
                             @NonNull AppBarLayout appBar,
                             @NonNull ProgressBar progressBar,
                             @NonNull AdView adView,
                             @NonNull TextView titleText,
                             @NonNull LinearLayout loadingMoreLayout,
                             @NonNull LinearLayout emptyLayout,
                             @NonNull LinearLayout quickInfoLayout,
                             @NonNull ImageView quickInfoIcon,
                             @NonNull TextView quickInfoText,
                             @NonNull RecyclerView itemList,
                             @NonNull SwipeRefreshLayout swipeRefresh) {
        // rootView and appBarContainer, the first two arguments, are both RelativeLayouts.
        // Swapping them compiles and makes getRoot return the wrong layout.
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.adView = adView;
        this.titleText = titleText;
        this.loadingMoreLayout = loadingMoreLayout;
        this.emptyLayout = emptyLayout;
        this.quickInfoLayout = quickInfoLayout;
        this.quickInfoIcon = quickInfoIcon;
        this.quickInfoText = quickInfoText;
        this.itemList = itemList;
        this.swipeRefresh = swipeRefresh;
    }
}

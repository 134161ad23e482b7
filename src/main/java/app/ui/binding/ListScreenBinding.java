package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a screen with two lists and several buttons.
 */
public final class ListScreenBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageButton backButton;
    /**
     * itemList and historyList are both RecyclerViews, so code attaching adapters must pick the
     * field by name; the type gives no check.
     */
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final RecyclerView historyList;

    /**
     * Returns rootView itself, the outer LinearLayout, not a child such as mainLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes 28 views in a fixed order. Many neighbours share a type: TextViews, LinearLayouts,
     * TableRows, and the Buttons cancelButton and confirmButton. A reordered argument compiles and
     * silently wires a field to the wrong view, so keep every call site in exactly this order.
     */
    public ListScreenBinding(@NonNull LinearLayout rootView,
                             @NonNull LinearLayout mainLayout,
                             @NonNull TextView headerText,
                             @NonNull TextView headerSubtext,
                             @NonNull TextView titleView,
                             @NonNull TextView infoText,
                             @NonNull LinearLayout titleLayout,
                             @NonNull TextView subtitleView,
                             @NonNull Toolbar toolbar,
                             @NonNull ImageView logoImage,
                             @NonNull Button actionButton,
                             @NonNull LinearLayout firstRowLayout,
                             @NonNull LinearLayout secondRowLayout,
                             @NonNull LinearLayout contentLayout,
                             @NonNull TableRow firstRow,
                             @NonNull TableRow secondRow,
                             @NonNull ImageButton backButton,
                             @NonNull RecyclerView itemList,
                             @NonNull TableRow thirdRow,
                             @NonNull TableRow fourthRow,
                             @NonNull LinearLayout buttonLayout,
                             @NonNull Button cancelButton,
                             @NonNull Button confirmButton,
                             @NonNull LinearLayout historyLayout,
                             @NonNull RecyclerView historyList,
                             @NonNull LinearLayout footerLayout,
                             @NonNull LinearLayout emptyLayout,
                             @NonNull LinearLayout bottomLayout) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.itemList = itemList;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.historyList = historyList;
    }
}

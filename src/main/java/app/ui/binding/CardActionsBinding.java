/*
 * Gives screen code typed access to a card layout's title, two icons and two buttons. The
 * constructor sets each of these once as a final field, and getRoot returns the outer
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout with a title, two images and two action buttons.
 */
public final class CardActionsBinding implements ViewBinding {
    
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    /**
     * positiveButton and negativeButton share the Button type, so only their names tell them apart
     * when click listeners are attached.
     */
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes sixteen views in a fixed order, with several of the same type: three TextViews, three
     * TableRows and four Buttons. A reordered call compiles and silently wires a field to the
     * wrong view, for example with leftIcon and rightIcon trading places.
     */
    public CardActionsBinding(@NonNull RelativeLayout rootView,
                              @NonNull LinearLayout contentLayout,
                              @NonNull TextView headerText,
                              @NonNull TextView titleView,
                              @NonNull TableRow leftRow,
                              @NonNull ImageView leftIcon,
                              @NonNull TableRow rightRow,
                              @NonNull ImageView rightIcon,
                              @NonNull LinearLayout buttonLayout,
                              @NonNull Button positiveButton,
                              @NonNull LinearLayout footerLayout,
                              @NonNull TextView footerText,
                              @NonNull Button negativeButton,
                              @NonNull Button firstExtraButton,
                              @NonNull Button secondExtraButton,
                              @NonNull TableRow bottomRow) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}

/*
 * Holds direct references to the views of a list layout with an ad banner, so screen code reads
 * fields instead of looking views up by ID. One constructor fills every field once, and getRoot
 * hands back the outer RelativeLayout as the ViewBinding contract requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for a list screen with an AdMob banner.
 */
public final class AdListBinding implements ViewBinding {
    
    @NonNull
    public final RelativeLayout rootView;
    
    /**
     * The banner view, typed as the ads library's AdView; nothing in this class loads an ad into
     * it.
     */
    @NonNull
    public final AdView adView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleText;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public AdListBinding(@NonNull RelativeLayout rootView,
                         @NonNull AdView adView,
                         @NonNull AppBarLayout appBar,
                         @NonNull ImageButton backButton,
                         @NonNull LinearLayout headerLayout,
                         @NonNull LinearLayout contentLayout,
                         @NonNull TextView titleText,
                         @NonNull ProgressBar progressBar,
                         @NonNull RecyclerView itemList,
                         @NonNull ImageView iconView,
                         @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.adView = adView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }
}

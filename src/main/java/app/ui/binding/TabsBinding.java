/*
 * Holds a tabbed screen's ViewPager and TabLayout, plus a back button, a logo image and two header
 * text views. The constructor takes ten views and keeps seven, dropping the AppBarLayout, the
 * Toolbar and titleWrapper. Nothing here links the TabLayout to the ViewPager, so the caller must
 * do that, for example with TabLayout.setupWithViewPager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class TabsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView subtitleText;

    /**
     * The two TextView arguments map in order: titleText, then subtitleText. Swapping them at the
     * call site still compiles.
     */
    public TabsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
            @NonNull ImageButton backButton, @NonNull LinearLayout titleWrapper,
            @NonNull TextView titleText, @NonNull ImageView logoImage, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns rootView, the first argument, not the AppBarLayout passed after it.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}

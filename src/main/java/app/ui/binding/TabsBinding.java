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

/**
 * Tab screen binding. viewPager and tabLayout are stored as separate fields, with nothing in this
 * class connecting them.
 */
public final class TabsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView secondTextView;

    /**
     * The two TextView arguments map in order: textView becomes textView and textView2 becomes
     * secondTextView. Swapping them at the call site still compiles.
     */
    public TabsBinding(@NonNull RelativeLayout relativeLayout, @NonNull AppBarLayout appBarLayout,
            @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
            @NonNull ImageButton imageButton, @NonNull LinearLayout linearLayout,
            @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.imageButton = imageButton;
        this.textView = textView;
        this.imageView = imageView;
        this.secondTextView = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}

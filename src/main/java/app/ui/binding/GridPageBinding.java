package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrovan.media.odomamedia.Utils.intern.ExpandableHeightGridView;

/**
 * Holds the plain views and the nested bindings of a grid page layout. There is no inflate or bind
 * method, so whoever calls the constructor must supply every argument non-null.
 */
public final class GridPageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TableRow tableRow;

    @NonNull
    public final TableRow secondTableRow;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ProfileHeaderBinding profileHeader;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final EmojiPanelBinding emojiPanel;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final TableRow thirdTableRow;

    @NonNull
    public final ExpandableHeightGridView gridView;

    @NonNull
    public final ImageButton secondImageButton;

    @NonNull
    public final LinearLayout thirdLinearLayout;

    @NonNull
    public final UserRowBinding userRow;

    @NonNull
    public final MenuPanelBinding menuPanel;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final SocialLinksBinding socialLinks;

    @NonNull
    public final ProfileStatsBinding profileStats;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final JoinedDateBinding joinedDate;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Takes thirty-one positional arguments, many of them sharing a type. Callers must keep this
     * exact order, since a swapped pair compiles without error.
     */
    public GridPageBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button,
            @NonNull Button button2, @NonNull TableRow tableRow, @NonNull TableRow tableRow2,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull Button button3, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
            @NonNull ImageButton imageButton, @NonNull ProfileHeaderBinding profileHeaderBinding,
            @NonNull LinearLayout linearLayout3, @NonNull EmojiPanelBinding emojiPanelBinding,
            @NonNull LinearLayout linearLayout4, @NonNull TableRow tableRow3,
            @NonNull ExpandableHeightGridView expandableHeightGridView,
            @NonNull ImageButton imageButton2, @NonNull LinearLayout linearLayout5,
            @NonNull LinearLayout linearLayout6, @NonNull UserRowBinding userRowBinding,
            @NonNull MenuPanelBinding menuPanelBinding, @NonNull ImageView imageView,
            @NonNull SocialLinksBinding socialLinksBinding,
            @NonNull ProfileStatsBinding profileStatsBinding, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull ImageView imageView2,
            @NonNull JoinedDateBinding joinedDateBinding, @NonNull ScrollView scrollView,
            @NonNull LinearLayout linearLayout7) {
        this.rootView = relativeLayout;
        this.button = button;
        this.secondButton = button2;
        this.tableRow = tableRow;
        this.secondTableRow = tableRow2;
        // thirdButton is the third Button argument, which comes after two LinearLayout arguments
        // rather than right after button2.
        this.thirdButton = button3;
        this.progressBar = progressBar;
        this.imageButton = imageButton;
        // Nested bindings are stored as given, and their views are reached through them, e.g.
        // joinedDate.dateJoinedText.
        this.profileHeader = profileHeaderBinding;
        // The linearLayout field takes the third LinearLayout argument. secondLinearLayout and
        // thirdLinearLayout take the fourth and fifth, so the ordinals in field names do not match
        // parameter numbers.
        this.linearLayout = linearLayout3;
        this.emojiPanel = emojiPanelBinding;
        this.secondLinearLayout = linearLayout4;
        this.thirdTableRow = tableRow3;
        this.gridView = expandableHeightGridView;
        this.secondImageButton = imageButton2;
        this.thirdLinearLayout = linearLayout5;
        this.userRow = userRowBinding;
        this.menuPanel = menuPanelBinding;
        this.imageView = imageView;
        this.socialLinks = socialLinksBinding;
        this.profileStats = profileStatsBinding;
        this.textView = textView;
        this.secondTextView = textView2;
        this.secondImageView = imageView2;
        this.joinedDate = joinedDateBinding;
        this.scrollView = scrollView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}

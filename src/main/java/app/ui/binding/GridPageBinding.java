/*
 * Gathers a profile grid page's views into one object. Alongside plain widgets, it holds seven
 * nested bindings: header, emoji panel, user row, menu panel, social links, stats and joined date.
 * Each nested binding keeps its own fields, for example joinedDate.dateJoinedText. The constructor
 * takes thirty-one arguments and stores twenty-six. No factory exists here, so the caller must
 * build the nested bindings first and pass everything in parameter order. getRoot exposes only the
 * outer RelativeLayout.
 */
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

public final class GridPageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button editButton;

    @NonNull
    public final Button shopButton;

    @NonNull
    public final TableRow buttonsRow;

    @NonNull
    public final TableRow moderatorRow;

    @NonNull
    public final Button reportCenterButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageButton menuButton;

    /**
     * Nested bindings are stored as passed in. This class never builds or checks them, so each one
     * must already be bound to views inside this page's hierarchy.
     */
    @NonNull
    public final ProfileHeaderBinding profileHeader;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final EmojiPanelBinding emojiPanel;

    @NonNull
    public final LinearLayout postsHeader;

    @NonNull
    public final TableRow gridFooter;

    @NonNull
    public final ExpandableHeightGridView gridView;

    @NonNull
    public final ImageButton reputationInfoButton;

    @NonNull
    public final LinearLayout reputationRow;

    @NonNull
    public final UserRowBinding userRow;

    @NonNull
    public final MenuPanelBinding menuPanel;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final SocialLinksBinding socialLinks;

    @NonNull
    public final ProfileStatsBinding profileStats;

    @NonNull
    public final TextView usernameText;

    @NonNull
    public final TextView noPostsText;

    @NonNull
    public final ImageView gridIcon;

    /**
     * A JoinedDateBinding can come from JoinedDateBinding.bind, which requires a RelativeLayout
     * containing the date-joined TextView and throws if that TextView is absent.
     */
    @NonNull
    public final JoinedDateBinding joinedDate;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Five arguments are accepted but not stored: topBar, avatarRow, toolbar, and gridSection and
     * scrollContent, the sixth and seventh LinearLayouts. The TableRows are taken in the order
     * buttonsRow, moderatorRow, gridFooter. thumbImage comes before gridIcon, and usernameText
     * before noPostsText. Because these arguments share types, a swapped pair still compiles and
     * silently binds the wrong view.
     */
    public GridPageBinding(@NonNull RelativeLayout rootView, @NonNull Button editButton,
            @NonNull Button shopButton, @NonNull TableRow buttonsRow, @NonNull TableRow moderatorRow,
            @NonNull LinearLayout topBar, @NonNull LinearLayout avatarRow,
            @NonNull Button reportCenterButton, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
            @NonNull ImageButton menuButton, @NonNull ProfileHeaderBinding profileHeader,
            @NonNull LinearLayout contentLayout, @NonNull EmojiPanelBinding emojiPanel,
            @NonNull LinearLayout postsHeader, @NonNull TableRow gridFooter,
            @NonNull ExpandableHeightGridView gridView,
            @NonNull ImageButton reputationInfoButton, @NonNull LinearLayout reputationRow,
            @NonNull LinearLayout gridSection, @NonNull UserRowBinding userRow,
            @NonNull MenuPanelBinding menuPanel, @NonNull ImageView thumbImage,
            @NonNull SocialLinksBinding socialLinks,
            @NonNull ProfileStatsBinding profileStats, @NonNull TextView usernameText,
            @NonNull TextView noPostsText, @NonNull ImageView gridIcon,
            @NonNull JoinedDateBinding joinedDate, @NonNull ScrollView scrollView,
            @NonNull LinearLayout scrollContent) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.shopButton = shopButton;
        this.buttonsRow = buttonsRow;
        this.moderatorRow = moderatorRow;
        // reportCenterButton is the third Button argument, which comes after two LinearLayout
        // arguments rather than right after shopButton.
        this.reportCenterButton = reportCenterButton;
        this.progressBar = progressBar;
        this.menuButton = menuButton;
        this.profileHeader = profileHeader;
        // contentLayout, postsHeader and reputationRow take the third, fourth and fifth
        // LinearLayout arguments.
        this.contentLayout = contentLayout;
        this.emojiPanel = emojiPanel;
        this.postsHeader = postsHeader;
        this.gridFooter = gridFooter;
        this.gridView = gridView;
        this.reputationInfoButton = reputationInfoButton;
        this.reputationRow = reputationRow;
        this.userRow = userRow;
        this.menuPanel = menuPanel;
        this.thumbImage = thumbImage;
        this.socialLinks = socialLinks;
        this.profileStats = profileStats;
        this.usernameText = usernameText;
        this.noPostsText = noPostsText;
        this.gridIcon = gridIcon;
        this.joinedDate = joinedDate;
        this.scrollView = scrollView;
    }

    /**
     * Returns the outer RelativeLayout, not scrollView and not the root of any nested binding.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}

/*
 * Collects the views of a searched user's profile page: seventeen fields taken from twenty-five
 * constructor arguments. The other eight (topBar, avatarRow, toolbar, backIcon, gridSection,
 * infoLayout, noPostsText, footerLayout) are accepted and never stored.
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

/**
 * Holds direct references to one screen's views plus five nested bindings (profileHeader, userRow,
 * socialLinks, profileStats, joinedDate), so callers skip repeated findViewById lookups. All
 * fields are final and set only by the constructor.
 */
public final class UserSearchProfileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button followButton;

  /**
   * followedIcon is the first ImageView argument; backIcon, the second, is dropped.
   */
  @NonNull
  public final ImageView followedIcon;

  /**
   * bottomLayout is the third LinearLayout argument, after topBar and avatarRow.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TableRow followRow;

  @NonNull
  public final ProfileHeaderBinding profileHeader;

  @NonNull
  public final UserRowBinding userRow;

  @NonNull
  public final SocialLinksBinding socialLinks;

  @NonNull
  public final JoinedDateBinding joinedDate;

  @NonNull
  public final ImageButton menuButton;

  /**
   * contentLayout is the fifth LinearLayout argument; swapping it with infoLayout or gridSection
   * would compile and bind the wrong view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ExpandableHeightGridView gridView;

  /**
   * gridIcon is the third and last ImageView argument.
   */
  @NonNull
  public final ImageView gridIcon;

  @NonNull
  public final ProfileStatsBinding profileStats;

  /**
   * usernameText is the second TextView argument; the first, noPostsText, is dropped.
   */
  @NonNull
  public final TextView usernameText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Stores each kept argument directly, in whatever order the caller passes them. Only type and
   * position link an argument to a field, so a caller must match this exact sequence.
   */
  public UserSearchProfileBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout topBar,
      @NonNull LinearLayout avatarRow, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull ProfileHeaderBinding profileHeader,
      @NonNull Button followButton, @NonNull ImageView followedIcon, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView backIcon, @NonNull LinearLayout gridSection, @NonNull TableRow followRow,
      @NonNull ExpandableHeightGridView gridView, @NonNull ImageButton menuButton,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout infoLayout,
      @NonNull UserRowBinding userRow, @NonNull TextView noPostsText,
      @NonNull SocialLinksBinding socialLinks, @NonNull ProfileStatsBinding profileStats,
      @NonNull TextView usernameText, @NonNull ImageView gridIcon,
      @NonNull JoinedDateBinding joinedDate, @NonNull ScrollView scrollView,
      @NonNull LinearLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.followButton = followButton;
    this.followedIcon = followedIcon;
    this.bottomLayout = bottomLayout;
    this.followRow = followRow;
    this.profileHeader = profileHeader;
    this.userRow = userRow;
    this.socialLinks = socialLinks;
    this.joinedDate = joinedDate;
    this.menuButton = menuButton;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.gridView = gridView;
    this.gridIcon = gridIcon;
    this.profileStats = profileStats;
    this.usernameText = usernameText;
    this.scrollView = scrollView;
  }

  /**
   * Must be the top-level view this binding was built from, since that is what gets attached or
   * set as content.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

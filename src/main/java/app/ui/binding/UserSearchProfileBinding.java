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
 * Holds direct references to one screen's views plus five nested bindings (header, infoBinding,
 * linksBinding, statsBinding, footerBinding), so callers skip repeated findViewById lookups. All
 * fields are final and set only by the constructor.
 */
public final class UserSearchProfileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final ProfileHeaderBinding header;

  @NonNull
  public final UserRowBinding infoBinding;

  @NonNull
  public final SocialLinksBinding linksBinding;

  @NonNull
  public final JoinedDateBinding footerBinding;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ExpandableHeightGridView gridView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ProfileStatsBinding statsBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ScrollView scrollView;

  public UserSearchProfileBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout topLayout,
      @NonNull LinearLayout headerLayout, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull ProfileHeaderBinding header,
      @NonNull Button actionButton, @NonNull ImageView avatar, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView iconImage, @NonNull LinearLayout barLayout, @NonNull TableRow tableRow,
      @NonNull ExpandableHeightGridView gridView, @NonNull ImageButton menuButton,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout infoLayout,
      @NonNull UserRowBinding infoBinding, @NonNull TextView subtitleText,
      @NonNull SocialLinksBinding linksBinding, @NonNull ProfileStatsBinding statsBinding,
      @NonNull TextView titleText, @NonNull ImageView bannerImage,
      @NonNull JoinedDateBinding footerBinding, @NonNull ScrollView scrollView,
      @NonNull LinearLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.bottomLayout = bottomLayout;
    this.tableRow = tableRow;
    this.header = header;
    this.infoBinding = infoBinding;
    this.linksBinding = linksBinding;
    this.footerBinding = footerBinding;
    this.menuButton = menuButton;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.gridView = gridView;
    this.bannerImage = bannerImage;
    this.statsBinding = statsBinding;
    this.titleText = titleText;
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

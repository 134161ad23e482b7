package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the search screen's three lists and two progress indicators; fields are final and set once.
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView likesList;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ProgressBar footerProgress;

  /**
   * feedList, commentList and likesList share the RecyclerView type, and loadingBar and
   * footerProgress are both ProgressBar, so only argument position tells them apart.
   */
  public SearchBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout lefticon,
      @NonNull LinearLayout titleBar, @NonNull ImageView iconView,
      @NonNull LinearLayout emptyState, @NonNull RecyclerView feedList,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView commentList, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView likesList, @NonNull ImageView searchIcon,
      @NonNull EditText searchField, @NonNull ProgressBar footerProgress,
      @NonNull TableRow tableRow) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.feedList = feedList;
    this.emptyIcon = emptyIcon;
    this.contentLayout = contentLayout;
    this.commentList = commentList;
    this.loadingBar = loadingBar;
    this.likesList = likesList;
    this.searchField = searchField;
    this.footerProgress = footerProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

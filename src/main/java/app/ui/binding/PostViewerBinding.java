/*
 * The nested PostCardBinding is taken as an argument rather than looked up. The caller must bind
 * that card before building this object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the post viewer's back button, content area, progress bar and the nested post-card binding.
 */
public final class PostViewerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PostCardBinding postCard;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The content argument is stored as contentLayout. buttonBar is also a LinearLayout and comes
   * earlier in the list, so passing the two in the wrong order binds contentLayout to the button
   * bar.
   */
  public PostViewerBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageButton backButton,
      @NonNull LinearLayout buttonBar, @NonNull Toolbar toolbar,
      @NonNull PostCardBinding postCard, @NonNull LinearLayout content,
      @NonNull TableRow tableRow, @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.postCard = postCard;
    this.contentLayout = content;
    this.progressBar = progressBar;
  }

  /**
   * Returns the rootLayout handed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

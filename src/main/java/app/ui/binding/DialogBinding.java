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
 * Holds a dialog's back button, content area, progress bar and the nested menu-bar binding.
 */
public final class DialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MenuBarBinding menuBinding;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The LinearLayout argument named content, not buttonBar, becomes contentLayout; both have the
   * same type, so their order decides which is kept.
   */
  public DialogBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageButton backButton,
      @NonNull LinearLayout buttonBar, @NonNull Toolbar toolbar,
      @NonNull MenuBarBinding menuBinding, @NonNull LinearLayout content,
      @NonNull TableRow tableRow, @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.menuBinding = menuBinding;
    this.contentLayout = content;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

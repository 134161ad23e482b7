/*
 * Keeps final references to a form screen's root layout, checkbox, text input, and back, menu and
 * done controls. The constructor also receives the wrapper layouts, scroll view and toolbar but
 * stores only these six. It has no lookup method of its own, so the caller must build it from
 * views that have already been found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class CheckBoxFormBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Arguments are matched by position. backButton and menuButton are both ImageButton, and
   * backButton comes first, so exchanging them compiles but wires each field to the other view.
   */
  public CheckBoxFormBinding(@NonNull RelativeLayout rootLayout, @NonNull CheckBox checkBox,
      @NonNull ImageButton backButton, @NonNull ImageButton menuButton,
      @NonNull RelativeLayout editLabel, @NonNull RelativeLayout contentLayout,
      @NonNull ScrollView scrollableArea, @NonNull Button doneButton,
      @NonNull TextInputLayout inputLayout, @NonNull Toolbar headerToolbar) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.menuButton = menuButton;
    this.inputLayout = inputLayout;
  }

  /**
   * Returns the rootLayout from the constructor, the top of this form's view tree.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

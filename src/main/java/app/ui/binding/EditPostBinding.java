/*
 * The root, save button, back button, text input and linear progress indicator are stored as final
 * fields. All other views passed to the constructor, such as the banner and content layouts, the
 * scroll view and the toolbar, are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the edit-post screen's controls; fields are final and set once.
 */
public final class EditPostBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * The argument order differs from the field order. progressIndicator comes before saveButton,
   * and inputLayout comes near the end. Only backButton is an ImageButton and only saveButton is a
   * Button, so a mix-up between those two fails to compile rather than binding the wrong view.
   */
  public EditPostBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageButton backButton,
      @NonNull RelativeLayout bannerImage, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull Button saveButton, @NonNull RelativeLayout contentLayout,
      @NonNull ScrollView scrollableArea, @NonNull TextInputLayout inputLayout,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.backButton = backButton;
    this.inputLayout = inputLayout;
    this.progressIndicator = progressIndicator;
  }

  /**
   * Returns the RelativeLayout given as rootLayout, the parent of every view this binding holds.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

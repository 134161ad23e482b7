/*
 * Holds a sign-in screen's root, close button, action button, text input and linear progress
 * indicator as final fields. The upper wrapper, main area, scroll view and toolbar given to the
 * constructor are not kept.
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

public final class SignInBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * inputLayout comes second, before closeButton, unlike the field order. The three RelativeLayout
   * arguments are rootLayout, upperWrapper and mainArea. Only the first becomes a field, so
   * passing them in the wrong order changes what getRoot returns.
   */
  public SignInBinding(@NonNull RelativeLayout rootLayout, @NonNull TextInputLayout inputLayout,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout upperWrapper,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull Button actionButton,
      @NonNull RelativeLayout mainArea, @NonNull ScrollView scrollableArea,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.inputLayout = inputLayout;
    this.progressIndicator = progressIndicator;
  }

  /**
   * Returns the rootLayout, the parent of this screen's views.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

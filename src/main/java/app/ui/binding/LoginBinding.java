/*
 * Keeps a login screen's root, submit button, title text, text input, and its header, form and
 * footer layouts as final fields. The constructor receives other views as well, such as the
 * subtext, content layout, scroll view and table row, but keeps only these seven.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * headerLayout, formLayout and footerLayout are all LinearLayout, and they arrive in the order
   * header, form, footer. subtextView and titleText are both TextView. Reordering arguments of the
   * same type compiles silently and leaves each field holding the other view.
   */
  public LoginBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout headerLayout,
      @NonNull Button submitButton, @NonNull TextView subtextView, @NonNull TextView titleText,
      @NonNull TextInputLayout inputLayout, @NonNull RelativeLayout contentLayout,
      @NonNull ScrollView scrollableArea, @NonNull TableRow tableRow,
      @NonNull LinearLayout formLayout, @NonNull LinearLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.formLayout = formLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.inputLayout = inputLayout;
  }

  /**
   * Returns the rootLayout, the top of the login view tree.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

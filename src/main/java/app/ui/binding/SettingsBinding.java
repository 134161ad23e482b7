/*
 * Keeps a settings screen's root, name and bio texts, action and edit buttons, avatar image,
 * notification switch and options layout. The constructor's parameter names differ from the field
 * names, so it maps each argument to its field. The progress bar, banner, toolbar and footer it
 * receives are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final SwitchMaterial notifySwitch;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * Mapping from parameter to field: profileName to nameText, bioLabel to bioText, settingsBtn to
   * actionButton, btnArrow to editButton, requestSwitch to notifySwitch. profileName and bioLabel
   * are both TextView, and bannerImage, footerLayout and optionsLayout are all LinearLayout.
   * Swapping either group compiles but misbinds fields.
   */
  public SettingsBinding(@NonNull RelativeLayout rootLayout, @NonNull ProgressBar galeryBar,
      @NonNull LinearLayout bannerImage, @NonNull TextView profileName, @NonNull Button settingsBtn,
      @NonNull TextView bioLabel, @NonNull ImageButton btnArrow,
      @NonNull ShapeableImageView avatarImage, @NonNull SwitchMaterial requestSwitch,
      @NonNull Toolbar toolbar, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout optionsLayout) {
    this.rootLayout = rootLayout;
    this.bioText = bioLabel;
    this.actionButton = settingsBtn;
    this.editButton = btnArrow;
    this.notifySwitch = requestSwitch;
    this.avatarImage = avatarImage;
    this.nameText = profileName;
    this.optionsLayout = optionsLayout;
  }

  /**
   * Returns the rootLayout passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

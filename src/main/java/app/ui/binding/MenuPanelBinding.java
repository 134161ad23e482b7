/*
 * Binds the own profile's menu panel to six typed text entries. bind is the entry point: it casts
 * the given root to LinearLayout and fetches each entry by its id with UtilActivity.requireView.
 * It passes them to the constructor in the same order the ids are listed. getRoot then returns
 * that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * The own profile's menu panel: one entry per screen that is opened from there.
 */
public final class MenuPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView editProfileButton;

  @NonNull
  public final TextView mutedUsersButton;

  @NonNull
  public final TextView chatSettingsButton;

  @NonNull
  public final TextView reportCenterButton;

  @NonNull
  public final TextView shopButton;

  @NonNull
  public final TextView termsButton;

  /**
   * All six entries share the TextView type, so swapping two arguments compiles and wires a click
   * to the wrong menu entry.
   */
  public MenuPanelBinding(@NonNull LinearLayout rootLayout, @NonNull TextView editProfileButton,
      @NonNull TextView mutedUsersButton, @NonNull TextView chatSettingsButton,
      @NonNull TextView reportCenterButton, @NonNull TextView shopButton,
      @NonNull TextView termsButton) {
    this.rootLayout = rootLayout;
    this.editProfileButton = editProfileButton;
    this.mutedUsersButton = mutedUsersButton;
    this.chatSettingsButton = chatSettingsButton;
    this.reportCenterButton = reportCenterButton;
    this.shopButton = shopButton;
    this.termsButton = termsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be the panel's LinearLayout. The first entry absent is named in the exception.
   */
  public static MenuPanelBinding bind(@NonNull View rootView) {
    // The cast is the first argument expression, so a root that is not a LinearLayout throws
    // ClassCastException before any lookup runs. The lookups then run left to right, top entry
    // first, and that order decides which missing id is reached first.
    return new MenuPanelBinding((LinearLayout) rootView,
        UtilActivity.requireView(rootView, R.id.menu_edit_profile),
        UtilActivity.requireView(rootView, R.id.menu_muted_users),
        UtilActivity.requireView(rootView, R.id.menu_chat_settings),
        UtilActivity.requireView(rootView, R.id.menu_report_center),
        UtilActivity.requireView(rootView, R.id.menu_shop),
        UtilActivity.requireView(rootView, R.id.menu_terms));
  }
}

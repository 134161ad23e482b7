package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the post card's quick-comment row; fields are final and set once.
 */
public final class QuickCommentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final EditText nameInput;

  /**
   * cancelButton and saveButton are both ImageButton, and cancelButton comes first. Swapping them
   * compiles but binds each button to the other's view.
   */
  public QuickCommentBinding(@NonNull RelativeLayout rootLayout, @NonNull CircleImageView avatar,
      @NonNull EditText nameInput, @NonNull ImageButton cancelButton,
      @NonNull ImageButton saveButton) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.avatar = avatar;
    this.saveButton = saveButton;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

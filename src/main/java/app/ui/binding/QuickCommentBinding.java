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
  public final ImageButton reloadButton;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final EditText commentInput;

  /**
   * reloadButton and sendButton are both ImageButton, and reloadButton comes first. Swapping them
   * compiles but binds each button to the other's view.
   */
  public QuickCommentBinding(@NonNull RelativeLayout rootLayout, @NonNull CircleImageView avatar,
      @NonNull EditText commentInput, @NonNull ImageButton reloadButton,
      @NonNull ImageButton sendButton) {
    this.rootLayout = rootLayout;
    this.reloadButton = reloadButton;
    this.avatar = avatar;
    this.sendButton = sendButton;
    this.commentInput = commentInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}

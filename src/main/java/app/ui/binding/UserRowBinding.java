/*
 * Binds a user list row from an already-inflated LinearLayout, keeping the root, the last-seen
 * text and the circular profile image. bind requires lastSeen, profileImage and wrapper_bild to be
 * present. It reports the first missing one by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView lastSeenText;

  @NonNull
  public final CircleImageView profileImage;

  /**
   * lastSeenLayout and wrapper are both LinearLayout, and lastSeenLayout comes first. Swapping
   * them compiles without error.
   */
  public UserRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView lastSeenText,
      @NonNull CircleImageView profileImage, @NonNull LinearLayout lastSeenLayout,
      @NonNull LinearLayout wrapper) {
    this.rootLayout = rootLayout;
    this.lastSeenText = lastSeenText;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Lookups run in the order lastSeen, profileImage, wrapper_bild, and the first one missing is
   * the one reported.
   */
  @NonNull
  public static UserRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lastSeen;
      TextView lastSeen = rootView.findViewById(id);
      if (lastSeen == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircleImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      // The cast comes before the wrapper_bild lookup. A root that is not a LinearLayout throws
      // ClassCastException once lastSeen and profileImage have been found, whether or not
      // wrapper_bild exists.
      LinearLayout rowLayout = (LinearLayout) rootView;

      // If this lookup fails, id is left as R.id.wrapper_bild, and that name appears in the
      // exception.
      id = R.id.wrapper_bild;
      LinearLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      // The row root fills both the rootLayout and lastSeenLayout slots. The found wrapper goes in
      // the last slot.
      return new UserRowBinding(rowLayout, lastSeen, profileImage, rowLayout, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

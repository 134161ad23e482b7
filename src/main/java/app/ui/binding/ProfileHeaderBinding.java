/*
 * Binds a profile header from an already-inflated LinearLayout. bind looks up the bio, fullname,
 * highscore, reputation, verified and views children by id and stops at the first one it cannot
 * find. The root itself serves as both rootLayout and wrapper. When every lookup succeeds the
 * views go to the constructor. When one fails, the exception names that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final LinearLayout wrapper;

  @NonNull
  public final TextView fullnameText;

  @NonNull
  public final TextView highscoreText;

  @NonNull
  public final TextView reputationText;

  @NonNull
  public final TextView viewsText;

  /**
   * Arguments of type TextView are matched by position only: bio, fullname, highscore, reputation,
   * then views after the verified icon. Putting two of them in the wrong order compiles but swaps
   * the texts shown.
   */
  public ProfileHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull TextView bioText,
      @NonNull TextView fullnameText, @NonNull TextView highscoreText,
      @NonNull TextView reputationText, @NonNull ImageView verifiedIcon,
      @NonNull TextView viewsText, @NonNull LinearLayout wrapper) {
    this.rootLayout = rootLayout;
    this.bioText = bioText;
    this.wrapper = wrapper;
    this.fullnameText = fullnameText;
    this.highscoreText = highscoreText;
    this.reputationText = reputationText;
    this.viewsText = viewsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Takes a view that must already be a LinearLayout holding all six required children. If the
   * root is some other type, the cast at the end throws ClassCastException once every lookup has
   * succeeded.
   */
  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup, so a break leaves it pointing at the view
    // that was missing. For example, if bio is found but fullname is not, id equals R.id.fullname
    // and the lookups after it are never run.
    missingId: {
      id = R.id.bio;
      TextView bio = rootView.findViewById(id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.highscore;
      TextView highscore = rootView.findViewById(id);
      if (highscore == null) {
        break missingId;
      }

      id = R.id.reputation;
      TextView reputation = rootView.findViewById(id);
      if (reputation == null) {
        break missingId;
      }

      id = R.id.verified;
      ImageView verified = rootView.findViewById(id);
      if (verified == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = rootView.findViewById(id);
      if (views == null) {
        break missingId;
      }

      // The root is cast here and passed twice, so rootLayout and wrapper refer to the same view.
      LinearLayout wrapper = (LinearLayout) rootView;

      return new ProfileHeaderBinding((LinearLayout) rootView, bio, fullname, highscore,
          reputation, verified, views, wrapper);
    }
    // getResourceName gives the full name of the failing id, which goes into the message. If the
    // id cannot be resolved, Resources throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

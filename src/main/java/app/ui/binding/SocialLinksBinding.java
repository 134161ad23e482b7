/*
 * Binds a row of five link buttons from an already-inflated LinearLayout. bind finds the buttons
 * by id, casts the root partway through, and gives the root to the constructor twice, as
 * rootLayout and as the links layout. The first missing id stops the lookups and is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrovan.nnkphbs.sixnine.R;

public final class SocialLinksBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageButton instagramButton;

  @NonNull
  public final ImageButton tiktokButton;

  @NonNull
  public final ImageButton twitterButton;

  @NonNull
  public final ImageButton websiteButton;

  @NonNull
  public final ImageButton youtubeButton;

  /**
   * The five ImageButton arguments are instagram, tiktok, twitter, website and youtube, with
   * linksLayout placed between website and youtube. Because the buttons share a type, arguments
   * given out of order still compile but attach each field to the wrong button.
   */
  public SocialLinksBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageButton instagramButton, @NonNull ImageButton tiktokButton,
      @NonNull ImageButton twitterButton, @NonNull ImageButton websiteButton,
      @NonNull LinearLayout linksLayout, @NonNull ImageButton youtubeButton) {
    this.rootLayout = rootLayout;
    this.instagramButton = instagramButton;
    this.tiktokButton = tiktokButton;
    this.twitterButton = twitterButton;
    this.websiteButton = websiteButton;
    this.youtubeButton = youtubeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * The root must be a LinearLayout that contains all five buttons. Lookups run in the order
   * instalink, tiktoklink, twitterlink, website, youtubelink.
   */
  @NonNull
  public static SocialLinksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.instalink;
      ImageButton instalink = rootView.findViewById(id);
      if (instalink == null) {
        break missingId;
      }

      id = R.id.tiktoklink;
      ImageButton tiktoklink = rootView.findViewById(id);
      if (tiktoklink == null) {
        break missingId;
      }

      id = R.id.twitterlink;
      ImageButton twitterlink = rootView.findViewById(id);
      if (twitterlink == null) {
        break missingId;
      }

      id = R.id.website;
      ImageButton website = rootView.findViewById(id);
      if (website == null) {
        break missingId;
      }

      // The cast comes before the youtubelink lookup. If the root is not a LinearLayout,
      // ClassCastException is thrown even when youtubelink is missing, provided the first four
      // buttons were found.
      LinearLayout linksLayout = (LinearLayout) rootView;

      // This is the last required lookup. If it fails, id is R.id.youtubelink and that is the name
      // the exception reports.
      id = R.id.youtubelink;
      ImageButton youtubelink = rootView.findViewById(id);
      if (youtubelink == null) {
        break missingId;
      }

      // linksLayout fills both LinearLayout slots, so rootLayout is the same view that was passed
      // in.
      return new SocialLinksBinding(linksLayout, instalink, tiktoklink, twitterlink,
          website, linksLayout, youtubelink);
    }
    // id holds whichever lookup broke out of the block. Its resource name is added to the message,
    // and an id that cannot be resolved makes Resources throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a profile's follower, following and post-count views from an already-inflated
 * LinearLayout. bind looks up six children by id in a fixed order, and the first missing one ends
 * the search with a NullPointerException naming it. The root itself is stored as rootLayout and is
 * also passed as the stats layout. Only the three count texts and three wrapper layouts are kept
 * beside the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileStatsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout postcountWrapper;

  @NonNull
  public final TextView followerCountText;

  @NonNull
  public final TextView followingCountText;

  @NonNull
  public final LinearLayout followerWrapper;

  @NonNull
  public final TextView postsCountText;

  @NonNull
  public final LinearLayout followingWrapper;

  /**
   * The constructor takes pairs of a text and its wrapper (followerCountText with
   * followerCountLayout, and followingCountText with followingCountLayout), then postcountWrapper
   * before postsCountText. followerCountLayout becomes followerWrapper and followingCountLayout
   * becomes followingWrapper. Every LinearLayout argument has the same type, so a pair given in
   * the wrong order compiles but swaps the wrappers.
   */
  public ProfileStatsBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView followerCountText, @NonNull LinearLayout followerCountLayout,
      @NonNull TextView followingCountText, @NonNull LinearLayout followingCountLayout,
      @NonNull LinearLayout postcountWrapper, @NonNull TextView postsCountText,
      @NonNull LinearLayout statsLayout) {
    this.rootLayout = rootLayout;
    this.postcountWrapper = postcountWrapper;
    this.followerCountText = followerCountText;
    this.followingCountText = followingCountText;
    this.followerWrapper = followerCountLayout;
    this.postsCountText = postsCountText;
    this.followingWrapper = followingCountLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Lookups run in the order followerCount, followerWrapper, followingCount, followingWrapper,
   * postcountWrapper, postsCount. Whichever is missing first is the one reported.
   */
  @NonNull
  public static ProfileStatsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just searched. If
    // followingCount is absent, for example, the exception names followingCount, and the wrapper
    // and post lookups after it never run.
    missingId: {
      id = R.id.followerCount;
      TextView followerCount = rootView.findViewById(id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.followerWrapper;
      LinearLayout followerWrapper = rootView.findViewById(id);
      if (followerWrapper == null) {
        break missingId;
      }

      id = R.id.followingCount;
      TextView followingCount = rootView.findViewById(id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.followingWrapper;
      LinearLayout followingWrapper = rootView.findViewById(id);
      if (followingWrapper == null) {
        break missingId;
      }

      id = R.id.postcountWrapper;
      LinearLayout postcountWrapper = rootView.findViewById(id);
      if (postcountWrapper == null) {
        break missingId;
      }

      id = R.id.postsCount;
      TextView postsCount = rootView.findViewById(id);
      if (postsCount == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that is not a LinearLayout
      // therefore fails here with ClassCastException, not with the missing-view message.
      LinearLayout statsLayout = (LinearLayout) rootView;

      // The argument order follows the constructor: each count text comes before its wrapper, and
      // postcountWrapper comes before postsCount.
      return new ProfileStatsBinding((LinearLayout) rootView, followerCount, followerWrapper,
          followingCount, followingWrapper, postcountWrapper, postsCount, statsLayout);
    }
    // The failing id becomes a resource name for the message. An id that cannot be resolved makes
    // Resources throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.comments.ui2;

import com.evrovan.nnkphbs.sixnine.R;

import app.model.UserProfile;

/**
 * Fills one user row's image from the user's profile photo, with default_profile_pic as the
 * fallback resource and the holder's userImage as the target.
 */
public final class ProfilePhotoAction implements RequestAction {
   public final UserProfile user;
   public final UserListAdapter.ItemHolder holder;

   @Override
   public final void apply(b.b.a.h_2 requestManager) {
      UserListAdapter.ItemHolder itemHolder = this.holder;
      requestManager.o(this.user.getProfilePhoto()).h(R.drawable.default_profile_pic).v(itemHolder.userImage);
   }

   public ProfilePhotoAction(UserProfile user, UserListAdapter.ItemHolder holder) {
      this.user = user;
      this.holder = holder;
   }
}

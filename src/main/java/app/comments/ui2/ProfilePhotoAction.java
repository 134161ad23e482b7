/*
 * Glide request that loads a user's profile photo into a comment row's avatar view. It shows
 * default_profile_pic until the load completes.
 */
package app.comments.ui2;

import com.evrovan.nnkphbs.sixnine.R;

import app.model.UserProfile;

import com.bumptech.glide.RequestManager;

public final class ProfilePhotoAction implements RequestAction {
   public final UserProfile user;
   public final CommentAdapter.CommentViewHolder holder;

   @Override
   public final void apply(RequestManager requestManager) {
      requestManager.load(this.user.getProfilePhoto()).placeholder(R.drawable.default_profile_pic).into(this.holder.userImage);
   }

   public ProfilePhotoAction(UserProfile user, CommentAdapter.CommentViewHolder holder) {
      this.user = user;
      this.holder = holder;
   }
}

/*
 * Loads a user's profile photo URL into a UserListAdapter row's avatar through the given
 * RequestManager, showing the default profile drawable while the request is pending.
 */
package app.comments.ui2;

import app.model.UserProfile;

import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class UserPhotoTarget implements RequestAction {

	public final UserProfile user;
	public final UserListAdapter.UserListViewHolder holder;

	public UserPhotoTarget(UserProfile user, UserListAdapter.UserListViewHolder holder) {
		this.user = user;
		this.holder = holder;
	}

	@Override
	public final void apply(RequestManager requestManager) {
		requestManager
				.load(user.getProfilePhoto())
				.placeholder(R.drawable.default_profile_pic)
				.into(holder.avatar);
	}
}

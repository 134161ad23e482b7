/*
 * Loads a user's profile photo URL into a SearchAdapter row's avatar through the given
 * RequestManager, showing the default profile drawable while the request is pending.
 */
package app.comments.ui2;

import app.model.UserProfile;

import com.bumptech.glide.RequestManager;

import com.evrovan.nnkphbs.sixnine.R;

public final class ProfilePhotoTarget implements RequestAction {

	public final UserProfile user;
	public final SearchAdapter.UserViewHolder holder;

	public ProfilePhotoTarget(UserProfile user, SearchAdapter.UserViewHolder holder) {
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

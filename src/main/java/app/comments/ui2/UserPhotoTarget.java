package app.comments.ui2;

import app.model.UserProfile;

import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Request action for a UserListAdapter row. It passes the profile photo and the default picture
 * resource, and targets the row's avatar.
 */
public final class UserPhotoTarget implements RequestAction {

	public final UserProfile user;
	public final UserListAdapter.UserListViewHolder holder;

	public UserPhotoTarget(UserProfile user, UserListAdapter.UserListViewHolder holder) {
		this.user = user;
		this.holder = holder;
	}

	@Override
	public final void apply(h_2 requestBuilder) {
		((g_2) requestBuilder
				.o(user.getProfilePhoto())
				.h(R.drawable.default_profile_pic))
				.v(holder.avatar);
	}
}

package app.comments.ui2;

import app.model.UserProfile;

import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Request action for a search row. It passes the profile photo and the default picture resource,
 * and targets the row's avatar.
 */
public final class ProfilePhotoTarget implements RequestAction {

	public final UserProfile user;
	public final SearchAdapter.UserViewHolder holder;

	public ProfilePhotoTarget(UserProfile user, SearchAdapter.UserViewHolder holder) {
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

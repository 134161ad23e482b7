/*
 * Binds a list of user profiles to rows that reuse the search item layout, passing each row's
 * behaviour to small classes. UserPhotoTarget loads the avatar, ProfileClickListener opens the
 * profile on a row tap, ProfilePhotoClickListener shows the photo full screen on an avatar tap,
 * and VerifiedBadgeListener sets the badge from a one-time database read. Each user's ID is used
 * as a database path segment, so binding expects every user to have one.
 */
package app.comments.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.util.MediaUtils;
import app.model.UserProfile;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter to display users in a list.
 *
 */

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserListViewHolder> {

	/**
	 * Read by the click listeners through the adapter, as well as used here for inflation and
	 * image loading.
	 */
	public Context context;
	public List<UserProfile> users;
	/**
	 * Read by ProfileClickListener for the navigation step after a profile opens.
	 */
	public Activity activity;

	public UserListAdapter(Context context, List<UserProfile> users, Activity activity) {
		this.context = context;
		this.users = users;
		this.activity = activity;
	}

	@NonNull
	@Override
	public UserListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.user_search_items, parent, false);
		return new UserListViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull UserListViewHolder holder, int position) {
		final UserProfile user = users.get(position);
		holder.userName.setText(user.getUsername());
		holder.fullName.setText(user.getFullName());

		MediaUtils.loadImageSafely(context, new UserPhotoTarget(user, holder));

		// set on click listeners
		holder.itemView.setOnClickListener(new ProfileClickListener(this, user));
		// New listener objects are made on every bind, so a recycled row always acts on its
		// current user.
		holder.avatar.setOnClickListener(new ProfilePhotoClickListener(this, user));

		// Show/hide verified badge; the tag lets a late reply for an earlier user be dropped
		holder.verifiedBadge.setTag(user.getUserID());
		// The badge is not hidden before the lookup. The reply sets it either way, and until then
		// a recycled row keeps its previous badge state.
		Home.appRef()
				.child("verifiedusers")
				.child(user.getUserID())
				.addListenerForSingleValueEvent(new VerifiedBadgeListener(this, holder));
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

	/**
	 * Holds the row's views, looked up once at inflation and reached by the helper classes through
	 * their public fields.
	 */
	public class UserListViewHolder extends RecyclerView.ViewHolder {

		public TextView userName, fullName;
		public CircleImageView avatar;
		public ImageView verifiedBadge;

		public UserListViewHolder(@NonNull View itemView) {
			super(itemView);
			userName = itemView.findViewById(R.id.userName);
			fullName = itemView.findViewById(R.id.fullName);
			avatar = itemView.findViewById(R.id.user_img);
			verifiedBadge = itemView.findViewById(R.id.verified);
		}
	}


}

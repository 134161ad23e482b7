/*
 * Shows a user's profile photo full screen when tapped. It adds an image fragment over the content
 * view of Home's static instance and puts the transaction on the back stack, so Back removes it. A
 * user without a photo URL gets no response, and any exception is only logged.
 */
package app.comments.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.billing.FullScreenImageFragment;
import app.model.UserProfile;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

public class ProfilePhotoClickListener implements View.OnClickListener {

	public final UserProfile user;

	public ProfilePhotoClickListener(UserListAdapter adapter, UserProfile user) {
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		try {
			if (TextUtils.isEmpty(user.getProfilePhoto()))
				return;

			Fragment frag = new FullScreenImageFragment();
			FragmentTransaction transaction = Home.instance.getSupportFragmentManager().beginTransaction();
			Bundle bundle = new Bundle();

			// The fragment reads the URL from its arguments under the "ImageURL" key.
			bundle.putString("ImageURL", user.getProfilePhoto());
			frag.setArguments(bundle);
			// The four animations apply to enter, exit, pop enter and pop exit, in that order.
			transaction.setCustomAnimations(R.anim.fade_in_hochschieb, R.anim.empty, R.anim.empty, R.anim.fade_out_runterschieb);
			transaction.add(android.R.id.content, frag);
			transaction.addToBackStack(null);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package app.comments.ui;

import app.comments.ui2.RequestAction;

import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.media.odomamedia.Profile.EditProfile;
import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileEditImageListener implements RequestAction {
    public final EditProfile.ProfileDataListener listener;

    /**
     * The photo is read from the user held by EditProfile, so it reflects setProfilePhoto calls
     * made there.
     */
    @Override
    public final void apply(h_2 glide) {
        EditProfile.ProfileDataListener dataListener = this.listener;
        ((g_2) glide.o(dataListener.activity.user.getProfilePhoto())
                .h(R.drawable.default_profile_pic))
                .v(dataListener.activity.binding.profilePhoto);
    }

    public ProfileEditImageListener(EditProfile.ProfileDataListener listener) {
        this.listener = listener;
    }
}

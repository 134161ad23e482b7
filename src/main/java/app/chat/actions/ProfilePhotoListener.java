/*
 * Loads a private row's avatar from the partner's profilePhoto value and makes the avatar open
 * full screen on tap. The value from the snapshot goes both to ProfilePhotoUrlLoader, through
 * MediaUtils.loadImageSafely for this holder, and into a click listener that passes it as ImageURL
 * to FullScreenImageFragment.
 */
package app.chat.actions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.nnkphbs.sixnine.R;

import app.billing.FullScreenImageFragment;
import app.media.util.MediaUtils;

public class ProfilePhotoListener implements ValueEventListener {
    public final ChatOverviewAdapter adapter;
    public final ChatOverviewAdapter.ChatViewHolder holder;

    public ProfilePhotoListener(ChatOverviewAdapter adapter, ChatOverviewAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // When no photo is stored, neither the image nor the click listener on this holder is
        // touched.
        if (!snapshot.exists()) return;
        String userProfilePic = snapshot.getValue().toString();

        MediaUtils.loadImageSafely(adapter.context, new ProfilePhotoUrlLoader(userProfilePic, holder));

        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // An empty stored value makes the tap do nothing.
                    if (TextUtils.isEmpty(userProfilePic))
                        return;

                    FullScreenImageFragment fragment = new FullScreenImageFragment();

                    // Here adapter.context, not adapter.activity, is cast to FragmentActivity. If
                    // the context is not one, the cast throws and the catch below prints it.
                    FragmentTransaction ft = ((FragmentActivity)adapter.context).getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("ImageURL", userProfilePic);
                    fragment.setArguments(bundle);
                    ft.setCustomAnimations(R.anim.fade_in_hochschieb,R.anim.empty ,R.anim.empty  , R.anim.fade_out_runterschieb);
                    ft.add(android.R.id.content, fragment);
                    ft.addToBackStack(null);
                    // commitAllowingStateLoss does not throw when the activity has already saved
                    // its state, unlike the plain commit used for the global avatar.
                    ft.commitAllowingStateLoss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}

package app.chat.actions;

import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads photoUrl, the stored profile photo. The image goes into the profileImage
 * of the holder captured at construction, even if that holder has since been rebound.
 */
public final class ProfilePhotoUrlLoader implements RequestAction {
    public ProfilePhotoUrlLoader(final String photoUrl, final ChatOverviewAdapter.ChatViewHolder holder) {
        this.photoUrl = photoUrl;
        this.holder = holder;
    }

    @Override
    public final void apply(final RequestManager it) {
        final RequestBuilder request = it.asDrawable();
        // set the request's model directly
        request.load(this.photoUrl);
        ((RequestBuilder) request.placeholder(R.drawable.default_profile_pic)).into(this.holder.profileImage);
    }

    public final String photoUrl;
    public final ChatOverviewAdapter.ChatViewHolder holder;
}

package app.chat.actions;

import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Uses profileName as the request's model rather than a URL. The image goes into the profileImage
 * of the holder captured at construction, even if that holder has since been rebound.
 */
public final class ProfilePhotoUrlLoader implements RequestAction {
    public ProfilePhotoUrlLoader(final String profileName, final ChatOverviewAdapter.ChatViewHolder profileHolder) {
        this.profileName = profileName;
        this.profileHolder = profileHolder;
    }

    @Override
    public final void apply(final RequestManager it) {
        final RequestBuilder request = it.asDrawable();
        // set the request's model directly
        request.load(this.profileName);
        ((RequestBuilder) request.placeholder(R.drawable.default_profile_pic)).into(this.profileHolder.profileImage);
    }

    public final String profileName;
    public final ChatOverviewAdapter.ChatViewHolder profileHolder;
}

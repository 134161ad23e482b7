/*
 * Loads a reputation entry's user image through Glide as a Bitmap, with the request options given
 * at construction, into the search holder's userImage view, showing the default profile picture
 * until the image arrives.
 */
package app.game.ui.friends;

import android.graphics.Bitmap;

import app.comments.ui2.RequestAction;
import app.model.ReputationEntry;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.evrovan.nnkphbs.sixnine.R;

public final class ReputationAvatarLoader implements RequestAction {
    public final SearchHolder holder;
    public final RequestOptions options;
    public final ReputationEntry user;
    @Override
    public final void apply(RequestManager requests) {
        // asBitmap is called before the options are applied, so the request decodes to a Bitmap
        // rather than a Drawable and carries the options.
        RequestBuilder<Bitmap> request = requests.asBitmap().apply(this.options);
        request.load(this.user.getUserimage());
        request.placeholder(R.drawable.default_profile_pic).into(this.holder.userImage);
    }

    public ReputationAvatarLoader(SearchHolder holder, RequestOptions options, ReputationEntry user) {
        this.holder = holder;
        this.options = options;
        this.user = user;
    }
}

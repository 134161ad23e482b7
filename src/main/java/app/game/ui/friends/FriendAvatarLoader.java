/*
 * Glide request action that loads a highscore entry's user image as a bitmap, with the given
 * request options, into a row holder's image view.
 */
package app.game.ui.friends;

import android.graphics.Bitmap;

import app.comments.ui2.RequestAction;
import app.model.HighscoreEntry;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.evrovan.nnkphbs.sixnine.R;

public final class FriendAvatarLoader implements RequestAction {
    public final FriendListHolder holder;
    public final RequestOptions options;
    public final HighscoreEntry user;
    /**
     * Called with a RequestManager; the target view comes from the holder captured at
     * construction.
     */
    @Override
    public final void apply(RequestManager requests) {
        RequestBuilder<Bitmap> request = requests.asBitmap().apply(this.options);
        request.load(this.user.getUserimage());
        // The default profile picture shows until the bitmap is loaded.
        request.placeholder(R.drawable.default_profile_pic).into(this.holder.userImage);
    }

    public FriendAvatarLoader(FriendListHolder holder, RequestOptions options, HighscoreEntry user) {
        this.holder = holder;
        this.options = options;
        this.user = user;
    }
}

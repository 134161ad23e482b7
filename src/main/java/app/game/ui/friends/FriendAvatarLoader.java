package app.game.ui.friends;

import app.comments.ui2.RequestAction;
import app.model.HighscoreEntry;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.evrovan.nnkphbs.sixnine.R;

public final class FriendAvatarLoader implements RequestAction {
    public final FriendListHolder holder;
    public final RequestOptions requestKey;
    public final HighscoreEntry user;
    @Override
    public final void apply(RequestManager requests) {
        RequestBuilder request = requests.asBitmap().apply(this.requestKey);
        request.load(this.user.getUserimage());
        ((RequestBuilder) request.placeholder(R.drawable.default_profile_pic)).into(this.holder.userImage);
    }

    public FriendAvatarLoader(FriendListHolder holder, RequestOptions requestKey, HighscoreEntry user) {
        this.holder = holder;
        this.requestKey = requestKey;
        this.user = user;
    }
}

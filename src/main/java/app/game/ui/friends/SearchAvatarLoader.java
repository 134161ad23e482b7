package app.game.ui.friends;

import app.comments.ui2.RequestAction;
import app.model.ReputationEntry;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.evrovan.nnkphbs.sixnine.R;

public final class SearchAvatarLoader implements RequestAction {
    public final SearchHolder holder;
    public final RequestOptions requestKey;
    public final ReputationEntry user;
    @Override
    public final void apply(RequestManager requests) {
        RequestBuilder request = requests.asBitmap().apply(this.requestKey);
        request.load(this.user.getUserimage());
        ((RequestBuilder) request.placeholder(R.drawable.default_profile_pic)).into(this.holder.userImage);
    }

    public SearchAvatarLoader(SearchHolder holder, RequestOptions requestKey, ReputationEntry user) {
        this.holder = holder;
        this.requestKey = requestKey;
        this.user = user;
    }
}

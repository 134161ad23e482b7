package app.game.ui.friends;

import app.comments.ui2.RequestAction;
import app.model.ReputationEntry;

import b.b.a.g_2;
import b.b.a.h_2;
import b.b.a.p.e_2;

import com.evrovan.nnkphbs.sixnine.R;

public final class SearchAvatarLoader implements RequestAction {
    public final SearchHolder holder;
    public final e_2 requestKey;
    public final ReputationEntry user;
    @Override
    public final void apply(h_2 requests) {
        g_2 request = requests.j().a(this.requestKey);
        request.x(this.user.getUserimage());
        ((g_2) request.h(R.drawable.default_profile_pic)).v(this.holder.userImage);
    }

    public SearchAvatarLoader(SearchHolder holder, e_2 requestKey, ReputationEntry user) {
        this.holder = holder;
        this.requestKey = requestKey;
        this.user = user;
    }
}

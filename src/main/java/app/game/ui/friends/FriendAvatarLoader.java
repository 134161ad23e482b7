package app.game.ui.friends;

import app.comments.ui2.RequestAction;
import app.model.HighscoreEntry;

import b.b.a.g_2;
import b.b.a.h_2;
import b.b.a.p.e_2;

import com.evrovan.nnkphbs.sixnine.R;

public final class FriendAvatarLoader implements RequestAction {
    public final FriendListHolder holder;
    public final e_2 requestKey;
    public final HighscoreEntry user;
    @Override
    public final void apply(h_2 requests) {
        g_2 request = requests.j().a(this.requestKey);
        request.x(this.user.getUserimage());
        ((g_2) request.h(R.drawable.default_profile_pic)).v(this.holder.userImage);
    }

    public FriendAvatarLoader(FriendListHolder holder, e_2 requestKey, HighscoreEntry user) {
        this.holder = holder;
        this.requestKey = requestKey;
        this.user = user;
    }
}

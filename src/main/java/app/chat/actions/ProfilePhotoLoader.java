package app.chat.actions;

import app.comments.ui2.RequestAction;

import com.evrovan.nnkphbs.sixnine.R;

public final class ProfilePhotoLoader implements RequestAction {
    public final ChatMessageAdapter.MessageViewHolder holder;

    public ProfilePhotoLoader(ChatMessageAdapter.MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void apply(b.b.a.h_2 req) {
        req.m(R.drawable.default_profile_pic).v(holder.userImage);
    }
}

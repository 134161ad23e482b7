package app.chat.actions;

import app.comments.ui2.RequestAction;

import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

public final class ProfilePhotoLoader implements RequestAction {
    public final ChatMessageAdapter.MessageViewHolder holder;

    public ProfilePhotoLoader(ChatMessageAdapter.MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void apply(RequestManager req) {
        req.load(R.drawable.default_profile_pic).into(holder.userImage);
    }
}

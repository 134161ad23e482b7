/*
 * Loads the image whose address is the string value of a snapshot captured at construction into
 * the chatAvatar of the listener's activity. default_profile_pic shows until Glide finishes, and
 * apply only supplies the RequestManager.
 */
package app.chat.messaging;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

public final class ProfileImageBinder implements RequestAction {
    public final MessageActivity.ProfileImageListener listener;
    public final DataSnapshot dataSnapshot;

    public ProfileImageBinder(MessageActivity.ProfileImageListener listener, DataSnapshot dataSnapshot) {
        this.listener = listener;
        this.dataSnapshot = dataSnapshot;
    }

    @Override
    public final void apply(RequestManager requestManager) {
        requestManager.load(dataSnapshot.getValue().toString()).placeholder(R.drawable.default_profile_pic).into(listener.activity.binding.chatAvatar);
    }
}

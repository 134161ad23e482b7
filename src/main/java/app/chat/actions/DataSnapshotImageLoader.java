/*
 * Hands Glide the value held in the given data snapshot as the image source and puts it into the
 * message holder's userImage, showing the default profile picture until it loads.
 */
package app.chat.actions;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestManager;

public final class DataSnapshotImageLoader implements RequestAction {
    public DataSnapshotImageLoader(final DataSnapshot snapshot, final ChatMessageAdapter.MessageViewHolder holder) {
        this.snapshot = snapshot;
        this.holder = holder;
    }

    @Override
    public final void apply(final RequestManager it) {
        // The snapshot's value is read when apply runs, not at construction.
        it.load(this.snapshot.getValue())
                        .placeholder(R.drawable.default_profile_pic)
                        .into(this.holder.userImage);
    }

    public final DataSnapshot snapshot;
    public final ChatMessageAdapter.MessageViewHolder holder;
}

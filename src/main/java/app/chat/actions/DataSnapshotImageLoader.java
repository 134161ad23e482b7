package app.chat.actions;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui2.RequestAction;
import b.b.a.g_2;
import b.b.a.h_2;

/**
 * Passes the raw snapshot value as the image model, without conversion. An empty snapshot yields
 * null as the model.
 */
public final class DataSnapshotImageLoader implements RequestAction {
    public DataSnapshotImageLoader(final DataSnapshot snapshot, final ChatMessageAdapter.MessageViewHolder holder) {
        this.snapshot = snapshot;
        this.holder = holder;
    }

    @Override
    public final void apply(final h_2 it) {
        ((g_2) it.n(this.snapshot.getValue())
                        .h(R.drawable.default_profile_pic))
                        .v(this.holder.userImage);
    }

    public final DataSnapshot snapshot;
    public final ChatMessageAdapter.MessageViewHolder holder;
}

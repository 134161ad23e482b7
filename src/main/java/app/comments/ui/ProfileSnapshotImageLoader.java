package app.comments.ui;

import app.comments.ui2.RequestAction;

import com.bumptech.glide.RequestManager;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileSnapshotImageLoader implements RequestAction {
    public final CommentsSheet.PhotoListener listener;
    public final DataSnapshot snapshot;

    /**
     * The snapshot value is passed on uncast, so its stored type reaches load as is; the result goes
     * to the comments sheet's user image.
     */
    @Override
    public final void apply(RequestManager glide) {
        glide.load(this.snapshot.getValue())
                .placeholder(R.drawable.default_profile_pic)
                .into(this.listener.screen.binding.userImage);
    }

    public ProfileSnapshotImageLoader(CommentsSheet.PhotoListener listener, DataSnapshot snapshot) {
        this.listener = listener;
        this.snapshot = snapshot;
    }
}

package app.post.upload;

import b.b.a.g_2;
import b.b.a.h_2;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.media.odomamedia.Post.PostActivity;
import com.evrovan.nnkphbs.sixnine.R;

public final class PostImageListener implements RequestAction {
    public final PostActivity.ProfilePhotoListener listener;
    public final DataSnapshot snapshot;

    /**
     * The snapshot value is passed on uncast, so whatever type is stored there reaches n as is;
     * the result goes to authorPhoto.
     */
    @Override
    public final void apply(h_2 glide) {
        ((g_2) glide.n(this.snapshot.getValue()).h(R.drawable.default_profile_pic)).v(this.listener.activity.binding.authorPhoto);
    }

    public PostImageListener(PostActivity.ProfilePhotoListener listener, DataSnapshot snapshot) {
        this.listener = listener;
        this.snapshot = snapshot;
    }
}

package app.post.upload;

import com.bumptech.glide.RequestManager;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.media.odomamedia.Post.PostActivity;
import com.evrovan.nnkphbs.sixnine.R;

public final class PostImageLoader implements RequestAction {
    public final PostActivity.ProfilePhotoListener listener;
    public final DataSnapshot snapshot;

    /**
     * The snapshot value is passed on uncast, so whatever type is stored there reaches load as is;
     * the result goes to authorPhoto.
     */
    @Override
    public final void apply(RequestManager glide) {
        glide.load(this.snapshot.getValue()).placeholder(R.drawable.default_profile_pic).into(this.listener.activity.binding.authorPhoto);
    }

    public PostImageLoader(PostActivity.ProfilePhotoListener listener, DataSnapshot snapshot) {
        this.listener = listener;
        this.snapshot = snapshot;
    }
}

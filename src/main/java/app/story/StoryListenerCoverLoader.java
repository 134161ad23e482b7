/*
 * Glide request action that puts the snapshot's value, as a string, into the profile image of the
 * cover listener's owner, with the default profile picture as placeholder.
 */
package app.story;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

/**
 * Loads the story owner's profile picture once the value listener returns.
 */
public final class StoryListenerCoverLoader implements RequestAction {
    public final CoverValueListener listener;
    public final DataSnapshot snapshot;

    public StoryListenerCoverLoader(CoverValueListener listener, DataSnapshot dataSnapshot) {
        this.listener = listener;
        this.snapshot = dataSnapshot;
    }

    @Override
    public final void apply(RequestManager req) {
        // Needs a snapshot with a value: getValue() returning null makes toString() throw.
        req.load(snapshot.getValue().toString()).placeholder(R.drawable.default_profile_pic).into(listener.getOwner().binding.profileImage);
    }
}

/*
 * Glide request action that loads the snapshot's value, as a string, into the profile image of the
 * activity that owns the given value listener, showing the default profile picture until it
 * arrives.
 */
package app.story;

import app.comments.ui2.RequestAction;

import com.google.firebase.database.DataSnapshot;
import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.nnkphbs.sixnine.R;

import com.bumptech.glide.RequestManager;

/**
 * Loads story owner's avatar once the value listener returns.
 */
public final class StoryListenerAvatarLoader implements RequestAction {
    public final StoryActivity.StoryValueListener listener;
    public final DataSnapshot snapshot;

    public StoryListenerAvatarLoader(StoryActivity.StoryValueListener listener, DataSnapshot dataSnapshot) {
        this.listener = listener;
        this.snapshot = dataSnapshot;
    }

    @Override
    public final void apply(RequestManager req) {
        // toString() is called on getValue(), so this may only be queued for a snapshot that holds
        // a value; an empty one throws here.
        req.load(snapshot.getValue().toString()).placeholder(R.drawable.default_profile_pic).into(listener.getOwner().binding.profileImage);
    }
}

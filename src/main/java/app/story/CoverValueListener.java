package app.story;

import com.google.firebase.database.ValueEventListener;

/**
 * Listener of a StoryDialogFragment's read of the story owner's profile photo; the loaded
 * picture goes into the owner's profileImage (StoryListenerCoverLoader).
 */
public abstract class CoverValueListener implements ValueEventListener {
    public final StoryDialogFragment owner;

    public CoverValueListener(StoryDialogFragment owner) {
        this.owner = owner;
    }

    public StoryDialogFragment getOwner() {
        return owner;
    }
}

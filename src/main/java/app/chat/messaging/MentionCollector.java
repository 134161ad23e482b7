/*
 * Collects one resolved user. When the snapshot holds a value, its string form is taken as a user
 * id and added twice: as a MessageFlags entry to the mentioned-users list and as a plain id to the
 * uids list. The two lists therefore stay index-aligned.
 */
package app.chat.messaging;

import androidx.annotation.NonNull;

import app.chat.model.MessageFlags;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;

import java.util.List;

public class MentionCollector implements ValueEventListener {
    public final List mentionedUsers, uids;

    /**
     * The lists belong to the caller and are filled as reads complete; the activity argument is
     * not stored.
     */
    public MentionCollector(MessageActivity messageActivity, List users, List uids) {
        this.mentionedUsers = users; this.uids = uids;
    }

    @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
        // A missing snapshot adds nothing to either list.
        if (snapshot.exists()) {
            String userId = snapshot.getValue().toString();
            mentionedUsers.add(new MessageFlags(userId, true, false, false));
            uids.add(userId);
        }
    }
    @Override public void onCancelled(@NonNull DatabaseError error) {}
}

/*
 * Handles the result of the Users/<userID> read started by CommentAdapter for one comment row. It
 * removes the placeholder bars and maps the snapshot to a UserProfile, falling back to a
 * deleted-user profile. It caches the username for later binds and writes the comment text or a
 * deleted marker. It then sets the username and starts loading the profile picture through
 * ProfilePhotoAction.
 */
package app.comments.ui2;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.nnkphbs.sixnine.R;

import app.media.util.MediaUtils;
import app.model.UserProfile;

public class CommentDataListener implements ValueEventListener {

    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;

    public CommentDataListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Shimmer-Effekt entfernen
        holder.postedText.setBackgroundResource(0);
        holder.usernameText.setBackgroundResource(0);

        UserProfile user = dataSnapshot.getValue(UserProfile.class);
        // An author record that no longer exists maps to null. The row then shows deleted_username
        // and the default picture; the entry cached under the null ID is never looked up.
        if (user == null) {
            user = new UserProfile();
            user.setUsername(adapter.context.getString(R.string.deleted_username));
        }

        // Username im Cache speichern
        adapter.usernameCache.put(user.getUserID(), user.getUsername());

        // Kommentar-Text anzeigen
        String text = holder.comment.getText();
        // A null text becomes "-" and so takes the normal branch. Only an empty string reaches the
        // deleted branch.
        if (text == null) text = "-";

        if (!TextUtils.isEmpty(text)) {
            // Aktiver Kommentar
            holder.postedText.setText(text);
            MediaUtils.linkifyMentions(holder.postedText,adapter.context);
            // Clears the deleted icon that a recycled view may still carry.
            holder.postedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Resets the colour from the deleted style for the same reason.
            holder.postedText.setTextColor(ContextCompat.getColor(adapter.context, R.color.textcolor));
        } else {
            // Gelöschter Kommentar
            holder.postedText.setText(adapter.context.getString(R.string.deleted_comment));
            holder.postedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_ic_deleted, 0, 0, 0);
            holder.postedText.setTextColor(ContextCompat.getColor(adapter.context, R.color.hint_gray_chatdeleted));
        }

        // Username setzen
        holder.usernameText.setText(user.getUsername());

        // Profilbild laden
        try {
            // Any exception from image loading is printed and ignored, so the username and text
            // already set stay visible.
            MediaUtils.loadImageSafely(adapter.context, new ProfilePhotoAction(user, holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}

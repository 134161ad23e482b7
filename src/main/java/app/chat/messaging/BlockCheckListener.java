/*
 * Last step of sending an uploaded image in chat: it reads the partner's block entry for the
 * current user, then either sends the message with the file's URL or shows a blocked notice. It
 * reaches the activity through the DownloadUrlListener and UploadSuccessListener chain, and
 * DownloadUrlListener supplies the message text, already trimmed.
 */
package app.chat.messaging;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class BlockCheckListener implements ValueEventListener {
    public final DownloadUrlListener uploadListener;
    public final Uri fileUri;
    public final String messageText;

    public BlockCheckListener(DownloadUrlListener uploadListener, Uri fileUri, String messageText) {
        this.uploadListener = uploadListener;
        this.fileUri = fileUri;
        this.messageText = messageText;
    }

    @Override public void onDataChange(@NonNull DataSnapshot blockSnapshot) {
        // String.valueOf turns a null Uri into the text "null" instead of throwing.
        String url = String.valueOf(fileUri);
        // Only send if the partner has not blocked the current user
        if (!blockSnapshot.exists()) {
            // Stored on the activity before the send call, which receives that same activity
            // instance.
            uploadListener.uploadListener.messageActivity.imageUrl = url;
            // A failed send is only logged, and the input field is still cleared on the next line.
            try {MessageActivity.sendMessage(uploadListener.uploadListener.messageActivity, messageText);}
            catch (Exception e) {e.printStackTrace(); Log.e("DraugasD", "FEHLER BEI NACHRICHTSENDEN: " + e.getMessage());}
            MessageActivity.messageInput.setText("");
        } else {
            // Blocked: nothing is sent, and the typed text stays in the input field.
            Activity activity = uploadListener.uploadListener.messageActivity;
            UtilActivity.showToast(Toast.makeText(activity, activity.getString(R.string.you_are_blocked), Toast.LENGTH_LONG));
        }
    }

    @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
}

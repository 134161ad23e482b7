/*
 * Watches raw touches on the message list during a reply swipe and turns a release that went far
 * enough into a reply preview. Every event updates callback.released, which makes
 * ReplySwipeCallback cancel the swipe. On up or cancel with the row at least 100dp out, the
 * message text goes into MessageActivity's reply preview, combined with a photo label when the
 * message has an image.
 */
package app.billing;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DatabaseHelper;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.media.odomamedia.models.ChatBasisklasse;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;
import com.evrovan.nnkphbs.sixnine.R;

public class ReplyTouchListener implements View.OnTouchListener {
    public final ReplySwipeCallback callback;
    public final RecyclerView.ViewHolder holder;

    public ReplyTouchListener(ReplySwipeCallback callback, RecyclerView.ViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Down and move events set this to false, so only the latest up or cancel counts.
        callback.released = e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP;

        // releasing a message swiped far enough puts its text into the reply preview
        if (callback.released && Math.abs(callback.itemView.getTranslationX()) >= callback.dpToPx(100)) {
            ReplySwipeCallback.ReplyListener listener = callback.listener;
            int adapterPosition = holder.getAdapterPosition();
            // A row whose list has a change pending has no position yet; it just springs back.
            if (adapterPosition == RecyclerView.NO_POSITION) return false;
            // The callback's listener must be a MessageActivity.ReplyHandler; its activity
            // supplies the chat items, looked up by adapter position.
            MessageActivity activity = ((MessageActivity.ReplyHandler) listener).activity;
            ChatBasisklasse item = activity.chatItems.get(adapterPosition);
            if (item instanceof ChatNachrichtBasisklasse) {
                ChatNachrichtBasisklasse message = (ChatNachrichtBasisklasse) item;
                String text = message.getMessage().trim();
                String imageURL = message.getImageURL();
                // For an image message, the text becomes the photo label alone, or the label, ": "
                // and the text when the trimmed text is non-empty.
                if (imageURL != null && !imageURL.trim().isEmpty()) {
                    String photoLabel = activity.getString(R.string.photo);
                    if (!text.isEmpty()) {
                        text = DatabaseHelper.concat(photoLabel, ": ", text);
                    } else {
                        text = photoLabel;
                    }
                }
                MessageActivity.replyPreviewText.setText(text);
                MessageActivity.showReplyPreview();
            }
        }
        // The event is never consumed, so the RecyclerView's own touch handling still runs.
        return false;
    }
}

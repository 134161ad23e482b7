/*
 * Click handler that sends the text typed in the story reply field as a message to the user whose
 * story is showing, through MessageSender.sendFromInput, and shows a "message sent" note once the
 * send completes.
 */
package app.story;

import android.view.View;

import app.chat.messaging.MessageSender;
import app.chat.messaging.SendCallback;

import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Sends the typed reply to the story owner.
 */
public class StoryReplyClickListener implements View.OnClickListener {
    public final StoryActivity activity;

    public StoryReplyClickListener(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // activity.userId is read at click time, so the reply goes to whichever user the activity
        // shows then.
        MessageSender.sendFromInput(
                activity.binding.storyTextSend,
                activity,
                activity.userId,
                null,
                null,
                new SendCallback() {
                    @Override
                    public void onSending() {
                        // No-op
                    }

                    @Override
                    public void onSent() {
                        UtilActivity.showMessage(activity, activity.getString(R.string.message_sent));
                    }

                    @Override
                    public boolean canSend() {
                        return true;
                    }
                }
        );
    }
}

/*
 * Runnable that forwards each run to the activity's updateRunnable, reading that field at run time
 * rather than at construction.
 */
package app.chat.messaging;

import com.evrovan.media.odomamedia.Messages.MessageActivity;

public class CallbackRunner implements Runnable {
    public final MessageActivity messageActivity;

    public CallbackRunner(MessageActivity messageActivity) {this.messageActivity = messageActivity;}

    @Override public void run() {messageActivity.updateRunnable.run();}
}

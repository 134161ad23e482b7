/*
 * On click, opens the user profile screen for a message's sender, passing the sender id under the
 * extra key SearchedUserid and starting it from the adapter's context.
 */
package app.chat.actions;

import android.content.Intent;
import android.view.View;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;

public class ProfileClickListener implements View.OnClickListener {

    public final ChatNachrichtBasisklasse message;
    public final ChatMessageAdapter adapter;
    public ProfileClickListener(ChatMessageAdapter chatMessageAdapter, ChatNachrichtBasisklasse message) {
        this.adapter = chatMessageAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, UserSearchProfileActivity.class);
        // The sender id is looked up through the adapter at click time, not when the listener is
        // built.
        intent.putExtra("SearchedUserid",adapter.senderIdOf(message));
        adapter.context.startActivity(intent);

    }
}

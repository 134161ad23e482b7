/*
 * Opens MessageActivity for the global chat, with GLOBAL_CHAT_ID as both the user id and the chat
 * id. It reads the adapter's currentHolder and position when clicked, so it depends on the global
 * row having been bound. It sends that row's latest badge text and position.
 */
package app.chat.actions;

import android.content.Intent;
import android.view.View;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.media.odomamedia.UtilActivity;

public class GlobalChatClickListener implements View.OnClickListener {
    public final ChatOverviewAdapter adapter;

    public GlobalChatClickListener(ChatOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UtilActivity.onNavigation(adapter.activity);
        MessageActivity.chatsFragment = adapter.chatsFragment;
        Intent i = new Intent(adapter.context, MessageActivity.class);
        i.putExtra("userid", "GLOBAL_CHAT_ID");
        i.putExtra("chatuebersicht_id", "GLOBAL_CHAT_ID");
        i.putExtra("new_messages", adapter.currentHolder.newMessagesCount.getText().toString().trim());
        i.putExtra("chatsFragmentRef_Position", adapter.position);
        adapter.context.startActivity(i);
    }
}

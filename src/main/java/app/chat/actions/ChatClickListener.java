/*
 * Handles a tap on a private chat row, where a single read of the partner's user node decides
 * whether MessageActivity is started. The intent extras come from values captured when the row was
 * bound: the partner id, the conversation, the holder, which side the current user is on, and the
 * position. The chats fragment is handed over through a static field on MessageActivity.
 */
package app.chat.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import app.chat.model.ChatConversation;

/**
 * Opens a private chat. It first reads the other user's node; if the user no longer exists or the
 * read fails, only an error toast appears and nothing is launched.
 */
public class ChatClickListener implements View.OnClickListener {
    /**
     * Every field is set once at bind time and never changes. So position is the row's adapter
     * position at that bind, not at the time of the click.
     */
    public final ChatOverviewAdapter adapter;
    public final String userId;
    public final ChatConversation chatItem;
    public final ChatOverviewAdapter.ChatViewHolder holder;
    public final boolean isMeUser1;
    public final int position;

    public ChatClickListener(ChatOverviewAdapter adapter, String userId, ChatConversation chatItem,
                             ChatOverviewAdapter.ChatViewHolder holder, boolean isMeUser1, int position) {
        this.adapter = adapter;
        this.userId = userId;
        this.chatItem = chatItem;
        this.holder = holder;
        this.isMeUser1 = isMeUser1;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DatabaseReference userRef = Home.appRef().child("Users").child(userId);
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                //check, if the user still exists
                if (!snapshot.exists()) { //user no longer exists
                    UtilActivity.showToast(Toast.makeText(adapter.context, adapter.context.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
                    return;
                }

                UtilActivity.onNavigation(adapter.activity);

                // The fragment goes through a static field, not the Intent. It must be set before
                // startActivity, and it stays shared by every later launch until it is
                // overwritten.
                MessageActivity.chatsFragment = adapter.chatsFragment;
                Intent i = new Intent(adapter.context, MessageActivity.class);
                i.putExtra("userid", userId);
                i.putExtra("chatuebersicht_id", ChatConversation.getUebersichtID(chatItem));
                // The unread count is read back from the badge text, so it is whatever the badge
                // shows. For example, a stored count of 0 was rendered as the mark_us_unread
                // string, and that string is sent here instead of "0".
                i.putExtra("new_messages", holder.newMessagesCount.getText().toString().trim());
                i.putExtra("isMeUser1", isMeUser1);
                i.putExtra("chatsFragmentRef_Position", position);
                adapter.context.startActivity(i);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                UtilActivity.showToast(Toast.makeText(adapter.context, adapter.context.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
            }
        });
    }


}

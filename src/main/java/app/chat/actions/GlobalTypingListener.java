package app.chat.actions;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

// Listener fuer Status "typing"- Indikator
public class GlobalTypingListener implements ValueEventListener {

    public final ChatOverviewAdapter chatFragment;

    public GlobalTypingListener(ChatOverviewAdapter chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {

        Log.v("DraugasD", "ll: 2");

        if (snapshot.exists()){
            String thisHolderChatName = snapshot.getValue().toString();

            if (!TextUtils.isEmpty(thisHolderChatName) && !thisHolderChatName.equals(Home.username)){

                chatFragment.showTypingIndicator(
                        chatFragment.currentHolder.messagePreview,
                        chatFragment.currentHolder.typingHint,
                        chatFragment.currentHolder.typingText,
                        thisHolderChatName);
            }
            else {
                chatFragment.crossFade(chatFragment.currentHolder.messagePreview, chatFragment.currentHolder.typingHint);
            }
        }
        else {
            chatFragment.crossFade(chatFragment.currentHolder.messagePreview, chatFragment.currentHolder.typingHint);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}

package app.chat.actions;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

public class LastMessageCountListener implements ValueEventListener {

    public final ChatOverviewAdapter adapter;

    public LastMessageCountListener(ChatOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {

        long currentCount = 0;
        if (snapshot.exists()){
            currentCount = (long) snapshot.getValue();
        }

        long finalCurrentCount = currentCount;
        app.util.DatabaseHelper.currentUserChild(Home.appRef().child("GlobalChat"), "LastMessageCount").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                long lastCount = 0;
                if (snapshot.exists()){
                    lastCount = (long) snapshot.getValue();
                }

                long newMessages = finalCurrentCount - lastCount;

                if (newMessages < 0){
                    newMessages = 0;
                }

                adapter.currentHolder.newMessagesCount.setText(newMessages + "");

                if (newMessages > 0){
                    adapter.currentHolder.newMessagesCount.setVisibility(View.VISIBLE);

                    // Update Global-Chat NewMessagesbadge
                    app.chat.ui.ChatsFragment chatsFragment = adapter.chatsFragment;
                    if (chatsFragment != null) {
                        chatsFragment.includeGlobalChat = true;
                        chatsFragment.updateNewMessageBadge();
                    }
                }
                else {
                    adapter.currentHolder.newMessagesCount.setVisibility(View.GONE);

                    // Update Global-Chat NewMessagesbadge
                    app.chat.ui.ChatsFragment chatsFragment = adapter.chatsFragment;
                    if (chatsFragment != null) {
                        chatsFragment.includeGlobalChat = false;
                        chatsFragment.updateNewMessageBadge();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}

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

    public final ChatOverviewAdapter adapter;

    public GlobalTypingListener(ChatOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {

        Log.v("DraugasD", "ll: 2");

        if (snapshot.exists()){
            String thisHolderChatName = snapshot.getValue().toString();

            if (!TextUtils.isEmpty(thisHolderChatName) && !thisHolderChatName.equals(Home.username)){

                adapter.showTypingIndicator(
                        adapter.currentHolder.messagePreview,
                        adapter.currentHolder.typingHint,
                        adapter.currentHolder.typingText,
                        thisHolderChatName);
            }
            else {
                adapter.crossFade(adapter.currentHolder.messagePreview, adapter.currentHolder.typingHint);
            }
        }
        else {
            adapter.crossFade(adapter.currentHolder.messagePreview, adapter.currentHolder.typingHint);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}

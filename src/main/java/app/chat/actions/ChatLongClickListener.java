/*
 * Opens a MessageOptionsSheet for a private chat on long press, once a single read confirms the
 * partner's user node still exists. The sheet gets the partner id, the adapter's chats fragment
 * and the bind-time row position as plain fields, not as arguments. It is added through the
 * activity's support fragment manager under the tag "optionmenu".
 */
package app.chat.actions;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import app.billing.MessageOptionsSheet;

public class ChatLongClickListener implements View.OnLongClickListener {
    public final ChatOverviewAdapter adapter;
    public final String userId;
    public final int position;

    public ChatLongClickListener(ChatOverviewAdapter adapter, String userId, int position) {
        this.adapter = adapter;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The read is asynchronous, so the sheet can only appear inside the callback. Meanwhile
        // onLongClick returns true at once, which consumes the event whether or not a sheet is
        // shown later.
        DatabaseReference userRef = Home.appRef().child("Users").child(userId);
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                //check, if the user still exists
                if (!snapshot.exists()) { //user no longer exists
                    UtilActivity.showToast(Toast.makeText(adapter.context, adapter.context.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
                    return;
                }
                // adapter.activity is cast to FragmentActivity. The null check after the cast only
                // catches a null activity.
                FragmentActivity act = (FragmentActivity) adapter.activity;
                if (act == null)
                    return;
                MessageOptionsSheet messageOptionsSheet = new MessageOptionsSheet();

                String currentUserID = Home.userId();
                // pass clicked user, chats fragment and position
                messageOptionsSheet.partnerId = userId;
                // position is the bind-time row.
                messageOptionsSheet.chatsFragment = adapter.chatsFragment;
                messageOptionsSheet.position = position;

                FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                ft.add(messageOptionsSheet, "optionmenu");

                // commitAllowingStateLoss lets the sheet be added even when the callback arrives
                // after the activity saved its state, where a plain commit would throw.
                ft.commitAllowingStateLoss();
            }

            // A failed read shows nothing, not even the error toast.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        return true;
    }
}

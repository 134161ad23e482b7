package app.comments.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.util.DatabaseHelper;

public class MutedUserNameListener implements ValueEventListener {
    public final MutedUsersAdapter adapter;
    public final MutedUsersAdapter.MutedUserViewHolder holder;
    public final int position;

    public MutedUserNameListener(MutedUsersAdapter adapter, MutedUsersAdapter.MutedUserViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The reply is written to the holder captured at bind time, unless that holder has been
        // recycled for another row since; that row's own read names it.
        if (holder.getAdapterPosition() != this.position) {
            return;
        }
        if (dataSnapshot.exists()) {
            holder.username.setText(dataSnapshot.getValue().toString());
        } else {
            // With no username found, the row text is cleared, so a recycled row shows no earlier
            // user's name, and the uid at this position is logged.
            holder.username.setText("");
            Log.v("DraugasD", DatabaseHelper.stringBuilderOf("ManageMutedUsers: kein nutzer gefunden zu ").append(this.adapter.mutedUids.get(this.position)).toString());
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}

/*
 * Shows muted user ids as RecyclerView rows, and an asynchronous database read fills in each row's
 * name later. Binding a row starts a single read of that user's username under Users. It also
 * attaches two click handlers that capture the row position: one opens the profile, the other asks
 * to unmute. UnmuteClickListener replaces the public uid list after an unmute, then calls
 * notifyDataSetChanged so every row is bound again.
 */
package app.comments.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;

public class MutedUsersAdapter extends RecyclerView.Adapter {

    /**
     * Ordered muted user ids. The row count, and the position kept by each handler, index into
     * this list.
     */
    public ArrayList<String> mutedUids;
    public Context context;
    public Activity activity;

    public class MutedUserViewHolder extends RecyclerView.ViewHolder
    {
        public TextView username;
        public ImageView deleteButton;
        public View wrapper;

        public MutedUserViewHolder(@NonNull View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.username);
            deleteButton = itemView.findViewById(R.id.delete);
            wrapper = itemView.findViewById(R.id.wrap_everything);
        }
    }

    public MutedUsersAdapter(Context context, Activity activity, ArrayList<String> mutedUids)
    {
        this.context = context;
        this.mutedUids = mutedUids;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_muted_user, parent, false);

        return new MutedUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final MutedUserViewHolder mutedUserHolder = (MutedUserViewHolder) holder;
        // The name arrives later. The listener gets the holder and the position so it can check
        // that the holder still shows this row before it writes.
        Home.appRef().child("Users").child(mutedUids.get(position)).child("username").addListenerForSingleValueEvent(new MutedUserNameListener(this, mutedUserHolder, position));

        mutedUserHolder.wrapper.setOnClickListener(new MutedUserClickListener(this, position));
        mutedUserHolder.deleteButton.setOnClickListener(new UnmuteClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return mutedUids.size();
    }


}

/*
 * Asks for confirmation before unmuting the user in one row of MutedUsersAdapter, with a
 * two-button dialog whose cancel button does nothing. On yes, it removes the entry at the row
 * position from the locally stored Feed_MutedUIDs list and saves the list. It then reloads the
 * list into the adapter, redraws every row, shows the empty view when no muted user is left, and
 * shows a confirmation message.
 */
package app.comments.ui;

import android.content.Context;
import android.view.View;

import app.billing.TwoButtonDialog;
import app.media.util.MediaUtils;

import com.evrovan.media.odomamedia.Profile.ManageMutedUsers;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;

public class UnmuteClickListener implements View.OnClickListener {
    public final MutedUsersAdapter adapter;
    public final int position;

    public UnmuteClickListener(MutedUsersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        (new TwoButtonDialog(
                UnmuteClickListener.this.adapter.context,
                "",
                UnmuteClickListener.this.adapter.context.getString(R.string.unmute_user_desc),
                UnmuteClickListener.this.adapter.context.getString(R.string.cancel),
                UnmuteClickListener.this.adapter.context.getString(R.string.yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = UnmuteClickListener.this.adapter.context;

                        ArrayList<String> list = MediaUtils.getStringList(context, "Feed_MutedUIDs");
                        // When the stored list is no longer than the position, nothing is removed
                        // and no index exception is thrown. The unchanged list is still saved.
                        if (list.size() > position) {
                            list.remove(position);
                        }

                        MediaUtils.saveStringList(context, "Feed_MutedUIDs", list);
                        // Reloading from storage keeps the adapter's list equal to what was just
                        // saved, so item count and rows match storage.
                        UnmuteClickListener.this.adapter.mutedUids = MediaUtils.getStringList(UnmuteClickListener.this.adapter.context, "Feed_MutedUIDs");
                        UnmuteClickListener.this.adapter.notifyDataSetChanged();

                        // Any exception from reaching the static emptyView is caught and printed,
                        // so the confirmation message below still shows.
                        try {
                            if (UnmuteClickListener.this.adapter.mutedUids.size() == 0) {
                                ManageMutedUsers.emptyView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        UtilActivity.showMessage(adapter.activity, adapter.context.getString(R.string.user_unmuted), adapter.context.getResources().getDrawable(R.drawable.ic_rocket));
                    }
                }
        )).show();
    }
}

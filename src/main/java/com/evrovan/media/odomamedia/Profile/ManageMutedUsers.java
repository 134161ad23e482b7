/*
 * Lists the user ids stored under "Feed_MutedUIDs". onCreate inflates the layout, collects its
 * views into a RecyclerHeaderBinding and publishes the empty-state view through the static
 * emptyView. It then reads the stored list and hands it to MutedUsersAdapter on a vertical
 * LinearLayoutManager. The list is read synchronously, so the progress bar is hidden right after
 * the adapter is attached, and the empty view is set from the list's size at that moment.
 */
package com.evrovan.media.odomamedia.Profile;

import com.evrovan.media.odomamedia.UtilActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comments.ui.MutedUsersAdapter;
import app.media.util.MediaUtils;
import app.ui.binding.RecyclerHeaderBinding;

import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;

/**
 * The users muted from the feed (the "Feed_MutedUIDs" list). A row opens the profile, its delete
 * icon unmutes after a confirmation; emptyView shows once the list is empty.
 */
public class ManageMutedUsers extends AppCompatActivity {

    // shown when no muted user is left; UnmuteClickListener reaches it statically
    public static View emptyView;

    public RecyclerHeaderBinding binding;
    public MutedUsersAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_manage_muted_users, null);
        RecyclerView recyclerView = UtilActivity.requireView(view, R.id.muted_list);
        ProgressBar progressBar = UtilActivity.requireView(view, R.id.muted_progress);
        ImageButton backButton = UtilActivity.requireView(view, R.id.muted_back);
        LinearLayout titleLayout = UtilActivity.requireView(view, R.id.muted_title_layout);
        TextView titleText = UtilActivity.requireView(view, R.id.muted_title);
        TextView emptyText = UtilActivity.requireView(view, R.id.muted_empty);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.muted_toolbar);

        // The layout's root must be a RelativeLayout, or the cast throws ClassCastException; the
        // views are passed in the order the binding's constructor expects.
        binding = new RecyclerHeaderBinding((RelativeLayout) view, recyclerView, progressBar, backButton,
                titleLayout, titleText, emptyText, toolbar);
        setContentView(binding.getRoot());

        // Being static, emptyView holds the view of the most recently created screen. It is
        // assigned before the adapter is built and is overwritten by each new instance.
        emptyView = binding.subtitleText;

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayList<String> mutedUids = MediaUtils.getStringList(this, "Feed_MutedUIDs");
        adapter = new MutedUsersAdapter(this, this, mutedUids);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.progressBar.setVisibility(View.GONE);
        // Checked only once here: an empty list shows the empty view at once, while a list emptied
        // later depends on the code that holds emptyView.
        emptyView.setVisibility(mutedUids.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

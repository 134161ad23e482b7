/*
 * Shows moderators the reports stored under Reports. onCreate builds a RecyclerHeaderBinding from
 * the inflated layout, attaches a ReportAdapter on the Reports query and then reads
 * Moderators/<uid> once. Only when that entry exists does it set moderatorConfirmed and start the
 * adapter listening; a missing entry or a cancelled read finishes the activity. onStart resumes
 * listening only after that confirmation, and onStop stops the adapter, so report rows are fetched
 * only for a confirmed moderator.
 */
package com.evrovan.media.odomamedia.reportcenter;

import com.evrovan.media.odomamedia.UtilActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PostReport;
import app.ui.binding.RecyclerHeaderBinding;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Moderators' list of the reports under Reports (written by the post options sheet). Only a user
 * listed under Moderators gets the list; anyone else is sent back.
 */
public class ReportCenter extends AppCompatActivity {

    /**
     * Shared with ReportAdapter, whose onDataChanged hides progressBar and writes the empty-list
     * hint into subtitleText.
     */
    public RecyclerHeaderBinding binding;
    public ReportAdapter adapter;
    /** Set once Moderators/<uid> has been found; the list listens only then. */
    public boolean moderatorConfirmed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so that the root view is the layout's own top element, which
        // the binding below takes as a RelativeLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_report_center, null);

        //___Views holen; fehlt eine, wird eine NullPointerException geworfen___
        RecyclerView recyclerView = UtilActivity.requireView(view, R.id.reportcenter_recyclerview);
        ProgressBar progressBar = UtilActivity.requireView(view, R.id.reportcenter_progressbar);
        ImageButton backButton = UtilActivity.requireView(view, R.id.reportcenter_back_button);
        LinearLayout header = UtilActivity.requireView(view, R.id.reportcenter_header);
        TextView title = UtilActivity.requireView(view, R.id.reportcenter_title);
        TextView subtitle = UtilActivity.requireView(view, R.id.reportcenter_subtitle);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.reportcenter_toolbar);
        // The cast needs the layout's root to be a RelativeLayout; any other root throws a
        // ClassCastException here.
        binding = new RecyclerHeaderBinding((RelativeLayout) view, recyclerView, progressBar,
                backButton, header, title, subtitle, toolbar);
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FirebaseRecyclerOptions<PostReport> options = new FirebaseRecyclerOptions.Builder<PostReport>()
                .setQuery(Home.appRef().child("Reports"), PostReport.class).build();
        adapter = new ReportAdapter(options, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // The read answers asynchronously, after onStart has already run once with
        // moderatorConfirmed still false, so this callback is what starts the first listening.
        Home.appRef().child("Moderators").child(Home.userId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!snapshot.exists()) {
                    finish();
                    return;
                }
                moderatorConfirmed = true;
                // The user may have left the screen before the answer came; starting the adapter
                // on a finishing activity would leave it listening after onStop.
                if (!isFinishing()) {
                    adapter.startListening();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers later starts, for example returning from a report's post, once the check has
        // passed.
        if (moderatorConfirmed) {
            adapter.startListening();
        }
    }

    @Override
    public void onStop() {
        adapter.stopListening();
        super.onStop();
    }

}

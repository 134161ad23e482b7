package com.evrovan.media.odomamedia.reportcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.model.PostReport;
import app.report.ui.DeleteReportListener;
import app.report.ui.OpenReportedPhotoListener;
import app.report.ui.OpenUserSearchListener;
import app.report.ui.ReportEntryViewHolder;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Rows of the report center: the reported user, the post and how often it was reported. The row
 * opens the post, the user's name the profile, and the action icon deletes the report.
 */
public class ReportAdapter extends FirebaseRecyclerAdapter<PostReport, ReportEntryViewHolder> {

    public final ReportCenter reportCenter;

    public ReportAdapter(@NonNull FirebaseRecyclerOptions<PostReport> options, ReportCenter reportCenter) {
        super(options);
        this.reportCenter = reportCenter;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ReportEntryViewHolder holder, int position, @NonNull PostReport model) {
        // The user id shows until the username is read.
        final String userId = model.getUserID();
        holder.titleView.setText(userId);
        holder.titleView.setTag(userId);
        Home.appRef().child("Users").child(userId).child("username").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A recycled row may show another report by now.
                if (snapshot.exists() && userId.equals(holder.titleView.getTag())) {
                    holder.titleView.setText(snapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        holder.descView.setText(model.getPostID());
        holder.countView.setText(reportCenter.getString(R.string.reports_count, model.getReportCount()));
        holder.idView.setText(model.getReportID());

        holder.wrapperView.setOnClickListener(new OpenReportedPhotoListener(this, model));
        holder.titleView.setOnClickListener(new OpenUserSearchListener(this, model));
        holder.actionView.setOnClickListener(new DeleteReportListener(this, model));
    }

    @NonNull
    @Override
    public ReportEntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item_layout, parent, false);
        return new ReportEntryViewHolder(view);
    }

    /** The first answer of the database ends the loading state; an empty list shows its hint. */
    @Override
    public void onDataChanged() {
        reportCenter.binding.progressBar.setVisibility(View.GONE);
        reportCenter.binding.subtitleText.setText(getItemCount() == 0
                ? reportCenter.getString(R.string.no_reports) : "");
    }
}

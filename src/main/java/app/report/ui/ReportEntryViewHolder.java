/*
 * RecyclerView holder for one report entry that looks up its image, text, count, ID, wrapper and
 * action views once, so binding code can reach them through public fields.
 */
package app.report.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.nnkphbs.sixnine.R;

public class ReportEntryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static, so every holder shares one value; the constructor does not set it.
     */
    public static Context appContext;

    public TextView titleView, descView, countView, idView;
    public View wrapperView;
    public ImageView imageView, actionView;

    public ReportEntryViewHolder(View view) {
        super(view);

        // Each lookup runs once per holder, not per bind, and returns null if the layout has no
        // view with that ID.
        imageView = itemView.findViewById(R.id.reportEntryImage);
        titleView = itemView.findViewById(R.id.reportEntryTitle);
        descView = itemView.findViewById(R.id.reportEntryDesc);
        countView = itemView.findViewById(R.id.reportEntryCount);
        idView = itemView.findViewById(R.id.reportEntry_id);
        wrapperView = itemView.findViewById(R.id.wrapper_report);
        actionView = itemView.findViewById(R.id.reportEntry_takeAction);

    }
}

package app.report.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Row views are looked up once per holder, so binding a row needs no findViewById calls.
 * appContext is static and is not set here.
 */
public class ReportEntryViewHolder extends RecyclerView.ViewHolder {

    public static Context appContext;

    public TextView titleView, descView, countView, idView;
    public View wrapperView;
    public ImageView imageView, actionView;

    public ReportEntryViewHolder(View view) {
        super(view);

        imageView = (ImageView) itemView.findViewById(R.id.reportEntryImage);
        titleView = (TextView) itemView.findViewById(R.id.reportEntryTitle);
        descView = (TextView) itemView.findViewById(R.id.reportEntryDesc);
        countView = (TextView) itemView.findViewById(R.id.reportEntryCount);
        idView = (TextView) itemView.findViewById(R.id.reportEntry_id);
        wrapperView = itemView.findViewById(R.id.wrapper_report);
        actionView = (ImageView) itemView.findViewById(R.id.reportEntry_takeAction);

    }
}

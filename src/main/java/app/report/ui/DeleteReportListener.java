/*
 * Click handler in the report list that asks for confirmation before deleting a report. It uses
 * the adapter's report-center activity for the dialog, its strings and the toast.
 */
package app.report.ui;

import android.view.View;
import android.widget.Toast;

import app.billing.TwoButtonDialog;
import app.model.PostReport;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.reportcenter.ReportAdapter;
import com.evrovan.nnkphbs.sixnine.R;

public class DeleteReportListener implements View.OnClickListener {

    public final ReportAdapter adapter;
    public final PostReport report;

    public DeleteReportListener(ReportAdapter adapter, PostReport report) {
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener deleteClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the whole Reports/<reportID> node; the toast is shown right away,
                // without waiting for the removal to finish.
                Home.appRef().child("Reports").child(report.getReportID()).removeValue();
                UtilActivity.showToast(Toast.makeText(adapter.reportCenter, adapter.reportCenter.getString(R.string.deleted), Toast.LENGTH_SHORT));
            }
        };
        // Cancel only closes the dialog; no data changes.
        View.OnClickListener cancelClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        // Empty title; the delete listener is passed last, next to the "yes" label.
        TwoButtonDialog dialog = new TwoButtonDialog(adapter.reportCenter, "", adapter.reportCenter.getString(R.string.delete), adapter.reportCenter.getString(R.string.cancel), adapter.reportCenter.getString(R.string.yes), cancelClicked, deleteClicked);
        dialog.show();
    }
}

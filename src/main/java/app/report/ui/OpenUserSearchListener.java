/*
 * Click handler that opens the profile screen for the user named in a report, started from the
 * adapter's report-center activity.
 */
package app.report.ui;

import android.content.Intent;
import android.view.View;

import app.model.PostReport;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.reportcenter.ReportAdapter;

public class OpenUserSearchListener implements View.OnClickListener {

    public final ReportAdapter adapter;
    public final PostReport report;

    public OpenUserSearchListener(ReportAdapter adapter, PostReport report) {
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.reportCenter, UserSearchProfileActivity.class);
        // The report's user ID travels under the "SearchedUserid" extra key, which the opened
        // activity must read under the same name.
        intent.putExtra("SearchedUserid", report.getUserID());
        adapter.reportCenter.startActivity(intent);
    }
}

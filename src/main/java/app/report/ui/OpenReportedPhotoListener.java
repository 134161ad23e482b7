/*
 * Click handler that opens the reported photo from a report entry. It reads Photo/<postID> once
 * and, if the node exists, shows it in a post viewer fragment over the report center. A report
 * with an empty post ID, a missing photo or a cancelled read shows an error toast instead.
 */
package app.report.ui;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import app.comments.ui.PostViewerFragment;
import app.model.Photo;
import app.model.PostReport;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.reportcenter.ReportAdapter;
import com.evrovan.nnkphbs.sixnine.R;

public class OpenReportedPhotoListener implements View.OnClickListener {

    public final ReportAdapter adapter;
    public final PostReport report;

    public OpenReportedPhotoListener(ReportAdapter adapter, PostReport report) {
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        // A user report has no post ID, and Photo/"" would be all of Photo.
        if (report.getPostID().isEmpty()) {
            showError();
            return;
        }
        // A single read, so the listener detaches after the first result.
        Home.appRef().child("Photo").child(this.report.getPostID()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showError();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // The snapshot is mapped onto Photo, and the viewer is built from that
                    // object's IDs.
                    Photo photo = snapshot.getValue(Photo.class);

                    PostViewerFragment viewer = new PostViewerFragment(photo.getPhotoID(), photo.getUserID(), OpenReportedPhotoListener.this.adapter.reportCenter);
                    FragmentTransaction transaction = OpenReportedPhotoListener.this.adapter.reportCenter.getSupportFragmentManager().beginTransaction();
                    // Animation order is enter, exit, pop-enter, pop-exit.
                    transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
                    // Replaces whatever fills the activity's content root with the viewer.
                    transaction.replace(android.R.id.content, viewer);
                    // Adding to the back stack lets Back return to the report list.
                    transaction.addToBackStack(null);
                    transaction.commit();
                    // Returns so the error toast below runs only when no photo was found.
                    return;
                }

                showError();
            }
        });

    }

    /**
     * Short error toast on the report-center activity; used by all three failure paths.
     */
    private void showError() {
        UtilActivity.showToast(Toast.makeText(adapter.reportCenter, adapter.reportCenter.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
    }
}

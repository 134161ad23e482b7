/*
 * Tests of the moderators' report center over the Reports node. setUp writes bob's photo p1 and a
 * report on it keyed by bob's uid plus "p1" with a count of 2, then signs up mod, who stays signed
 * in. The list appears only when Moderators holds mod. start() builds the activity and drains the
 * looper so rows are bound; row() returns a bound holder, and reported() reads the report back
 * from the database.
 */
package com.evrovan.media.odomamedia.reportcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.snapshot;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.comments.ui.PostViewerFragment;
import app.model.Photo;
import app.model.PostReport;
import app.report.ui.ReportEntryViewHolder;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.ServerValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** The moderators' report center over SIXNINE/Reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportCenterTest {

    private String bob;
    private String mod;

    @Before
    public void setUp() {
        Backend.reset();
        bob = Backend.signUp("bob");
        // p1 belongs to bob, so the report's owner and the post's owner agree.
        Backend.app().child("Photo").child("p1").setValue(new Photo("p1", "hi", "", bob, "file:///p1.jpg",
                ServerValue.TIMESTAMP, 0, 0, 0, false, 0));
        // as the post options sheet writes a report: keyed by owner + post
        Backend.app().child("Reports").child(bob + "p1").setValue(new PostReport(bob, "p1", 2, bob + "p1"));
        // Signed up last because signUp signs the new account in, so mod, not bob, opens the
        // center.
        mod = Backend.signUp("mod");
    }

    private ReportCenter start() {
        ReportCenter center = Robolectric.buildActivity(ReportCenter.class).setup().get();
        Backend.idle();
        return center;
    }

    private ReportEntryViewHolder row(ReportCenter center, int position) {
        return (ReportEntryViewHolder) center.binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * A single read of the report's key; it stops existing once a moderator deletes the report.
     */
    private boolean reported() {
        return snapshot(Backend.app().child("Reports").child(bob + "p1")).exists();
    }

    @Test
    public void aModeratorOpensAReportedPostAndProfileThenDeletesTheReport() {
        // The moderator flag must be written before start(), since the center checks it when it
        // opens.
        Backend.app().child("Moderators").child(mod).setValue(true);
        ReportCenter center = start();
        ReportEntryViewHolder row = row(center, 0);
        assertEquals("bob", row.titleView.getText().toString());
        assertEquals("p1", row.descView.getText().toString());
        // The count is shown through a formatted string resource, here with the value 2.
        assertEquals(center.getString(R.string.reports_count, 2), row.countView.getText().toString());

        // Clicking the row loads the post and shows a PostViewerFragment for p1 in the content
        // frame; popping the back stack closes it so the next clicks reach the list again.
        row.wrapperView.performClick();
        Backend.idle();
        Fragment viewer = center.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("p1", ((PostViewerFragment) viewer).postId);
        center.getSupportFragmentManager().popBackStackImmediate();

        // The owner's name opens that owner's profile with the SearchedUserid extra.
        row.titleView.performClick();
        Intent profile = shadowOf(center).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("SearchedUserid"));

        row.actionView.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // button1 in the confirmation dismisses it and keeps the report; only button2 on the
        // second attempt deletes it.
        confirm.findViewById(R.id.button1).performClick();
        assertTrue(reported());
        row.actionView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button2).performClick();
        assertFalse(reported());
        // After deletion the list is empty and the subtitle switches to the no-reports text.
        assertEquals(0, center.adapter.getItemCount());
        assertEquals(center.getString(R.string.no_reports), center.binding.subtitleText.getText().toString());
    }

    @Test
    public void aReportWithoutItsPostShowsAnError() {
        Backend.app().child("Moderators").child(mod).setValue(true);
        // a user report from a profile's options sheet has no post; its key sorts first
        Backend.app().child("Reports").child(bob).setValue(new PostReport(bob, "", 1, bob));
        ReportCenter center = start();
        row(center, 0).wrapperView.performClick();
        Backend.idle();
        assertEquals(center.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());

        // The toast record is cleared so the next assert can only pass on a new toast.
        ShadowToast.reset();
        // Removing the photo makes row 1 point at a missing post, which must toast the same error
        // and open no viewer.
        Backend.app().child("Photo").child("p1").removeValue();
        row(center, 1).wrapperView.performClick();
        Backend.idle();
        assertEquals(center.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        assertNull(center.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void otherUsersAreSentBackWithoutTheList() {
        ReportCenter center = start();
        // Without a Moderators entry the center finishes at once and never fills its list.
        assertTrue(center.isFinishing());
        assertEquals(0, center.adapter.getItemCount());
    }
}

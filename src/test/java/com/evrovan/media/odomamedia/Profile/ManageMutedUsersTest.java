/*
 * Tests ManageMutedUsers, which lists the ids stored under "Feed_MutedUIDs" through MediaUtils,
 * names each row from Users and shows a static emptyView when none are left. The first test mutes
 * alice and bob, checks names and the profile opened by a row, then unmutes both through the
 * delete button and dialog button2. The second test stores 60 ids of which only the first 20 have
 * usernames. It scrolls before the lookups finish and checks that no row keeps a name from a
 * position it was bound to earlier.
 */
package com.evrovan.media.odomamedia.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.util.MediaUtils;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class ManageMutedUsersTest {

    @Test
    public void mutedUsersAreNamedOpenTheirProfileAndCanBeUnmuted() {
        Backend.reset();
        String alice = Backend.signUp("alice");
        String bob = Backend.signUp("bob");
        // Carol exists but is not muted, so only two rows are expected.
        Backend.signUp("carol");
        MediaUtils.saveStringList(RuntimeEnvironment.getApplication(), "Feed_MutedUIDs",
                new ArrayList<>(Arrays.asList(alice, bob)));

        ManageMutedUsers screen = Robolectric.buildActivity(ManageMutedUsers.class).setup().get();
        RecyclerView list = screen.binding.recyclerView;
        layout(list);
        // With two muted users, the static empty view is hidden.
        assertEquals(View.GONE, ManageMutedUsers.emptyView.getVisibility());
        assertEquals("bob", ((TextView) list.getChildAt(1).findViewById(R.id.username)).getText().toString());

        // Tapping the row's wrap_everything view opens bob's profile with his id as
        // SearchedUserid.
        list.getChildAt(1).findViewById(R.id.wrap_everything).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(bob, started.getStringExtra("SearchedUserid"));

        // Delete on row 0, confirmed with button2, removes alice from the stored list, and bob
        // moves up to row 0.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        layout(list);
        assertEquals(Arrays.asList(bob), MediaUtils.getStringList(screen, "Feed_MutedUIDs"));
        assertEquals("bob", ((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());

        // Removing the last user empties both the stored list and the RecyclerView and shows the
        // empty view.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        layout(list);
        assertTrue(MediaUtils.getStringList(screen, "Feed_MutedUIDs").isEmpty());
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, ManageMutedUsers.emptyView.getVisibility());
    }

    @Test
    public void rowsScrolledOnBeforeTheirNamesArriveShowOnlyTheirOwn() {
        Backend.reset();
        ArrayList<String> muted = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Ids uid0 to uid59 are muted, but only uid0 to uid19 get a username.
            muted.add("uid" + i);
            // the later ones have no account any more
            if (i < 20) Backend.app().child("Users").child("uid" + i).child("username").setValue("user" + i);
        }
        Backend.idle();
        MediaUtils.saveStringList(RuntimeEnvironment.getApplication(), "Feed_MutedUIDs", muted);

        ManageMutedUsers screen = Robolectric.buildActivity(ManageMutedUsers.class).setup().get();
        RecyclerView list = screen.binding.recyclerView;
        Backend.idle();
        // After the first idle, row 0 carries its name.
        assertEquals("user0", ((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());
        // the list is scrolled on by fifteen rows before any of the rows' new names arrives
        for (int i = 0; i < 15; i++) list.scrollBy(0, 56);
        // The fifteen scrolls of 56 px, 840 px in all, run with no idle between them, so views are
        // rebound to new positions while earlier name lookups are still pending. This idle then
        // lets all of them complete.
        Backend.idle();

        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            String name = ((TextView) row.findViewById(R.id.username)).getText().toString();
            // Each visible row shows user<position> when position is below 20 and an empty name
            // otherwise, so a late answer never lands on a rebound row.
            assertEquals("row " + position, position < 20 ? "user" + position : "", name);
        }
    }

    private static void layout(RecyclerView list) {
        // Idles before and after the manual measure and layout, so the data is in and the rows are
        // bound before the checks.
        Backend.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Backend.idle();
    }
}

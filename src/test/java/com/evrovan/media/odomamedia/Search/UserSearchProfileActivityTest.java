/*
 * Robolectric tests for the profile screen that search opens with a "SearchedUserid" extra. setUp
 * resets the backend and clears the static viewedProfiles set. It signs up alice and then bob,
 * leaving bob signed in as the visitor. open builds the screen for a uid and idles the backend.
 * visits() counts alice's notifications whose text equals the visited-profile string, which lets
 * the tests separate view notifications from others.
 */
package com.evrovan.media.odomamedia.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.snapshot;
import static testsupport.Backend.value;

import android.content.Intent;

import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserSearchProfileActivityTest {

    private String alice;
    private String bob;

    @Before
    public void setUp() {
        Backend.reset();
        // viewedProfiles is static and outlives each activity; without clearing it, an earlier
        // test's visit would stop this one from being counted.
        UserSearchProfileActivity.viewedProfiles.clear();
        alice = Backend.signUp("alice");
        bob = Backend.signUp("bob"); // signed in
    }

    private UserSearchProfileActivity open(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSearchProfileActivity.class)
                .putExtra("SearchedUserid", uid);
        UserSearchProfileActivity screen = Robolectric.buildActivity(UserSearchProfileActivity.class, intent).setup().get();
        Backend.idle();
        return screen;
    }

    @Test
    public void showsTheUsersHeaderAndStoryAndCountsOneViewPerSession() {
        Backend.app().child("Users").child(alice).child("bio").setValue("hi from alice");
        // A story with the current time makes alice's avatar open StoryActivity instead of only
        // showing the picture.
        Backend.app().child("Story_LastTimestamp").child(alice).child("storyid").setValue("s1");
        Backend.app().child("Story_LastTimestamp").child(alice).child("lastTimestamp").setValue(System.currentTimeMillis());
        Backend.idle();

        UserSearchProfileActivity screen = open(alice);
        assertEquals("alice", screen.binding.usernameText.getText().toString());
        assertEquals("hi from alice", screen.binding.profileHeader.bioText.getText().toString());
        // The first visit in a session raises the view count to 1.
        assertEquals(screen.getString(R.string.Views) + ": 1", screen.binding.profileHeader.viewsText.getText().toString());
        screen.binding.userRow.profileImage.performClick();
        assertEquals(StoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A second open in the same session finds alice already in viewedProfiles, so both the
        // shown count and the stored UsersViews value stay at 1.
        screen = open(alice);
        assertEquals(screen.getString(R.string.Views) + ": 1", screen.binding.profileHeader.viewsText.getText().toString());
        assertEquals(1L, value("UsersViews/" + alice));
    }

    @Test
    public void aMissingUserShowsAMessageThatClosesTheScreen() {
        // No Users node exists for "nobody", so a message dialog appears and its button1 finishes
        // the screen.
        UserSearchProfileActivity screen = open("nobody");
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void followThenUnfollowUpdatesBothNodesAndCounts() {
        UserSearchProfileActivity screen = open(alice);
        assertEquals(screen.getString(R.string.follow), screen.binding.followButton.getText().toString());

        // Following writes both the Following and Followers entries, raises both counters to 1 and
        // updates the button text.
        screen.binding.followButton.performClick();
        Backend.idle();
        assertEquals(Boolean.TRUE, value("Following/" + bob + "/" + alice));
        assertEquals(Boolean.TRUE, value("Followers/" + alice + "/" + bob));
        assertEquals(1L, value("Users/" + alice + "/followerCount"));
        assertEquals(1L, value("Users/" + bob + "/followingCount"));
        assertEquals("1", screen.binding.profileStats.followerCountText.getText().toString());
        assertEquals(screen.getString(R.string.unfollow), screen.binding.followButton.getText().toString());
        // Opening the profile also left a visit notification, so subtracting visits() leaves
        // exactly the one notification added by the follow.
        assertEquals(1L, snapshot("Notifications/" + alice).getChildrenCount() - visits());

        // A second tap unfollows: both entries are removed (read back as null) and both counters
        // return to 0.
        screen.binding.followButton.performClick();
        Backend.idle();
        assertNull(value("Following/" + bob + "/" + alice));
        assertNull(value("Followers/" + alice + "/" + bob));
        assertEquals(0L, value("Users/" + alice + "/followerCount"));
        assertEquals(0L, value("Users/" + bob + "/followingCount"));
        assertEquals(screen.getString(R.string.follow), screen.binding.followButton.getText().toString());
    }

    @Test
    public void aVisitNotifiesTheOwnerAtMostOnceIn18Hours() {
        open(alice);
        // The first open notifies alice once.
        assertEquals(1, visits());

        DatabaseReference last = Backend.app().child("NotificationStatistics").child(alice).child("lastViewNotification");
        // A last notification 17 h ago is inside the 18 h window, so the next open adds none.
        last.setValue(System.currentTimeMillis() - 17 * 3600000L);
        Backend.idle();
        open(alice);
        assertEquals(1, visits());

        // At 19 h ago the window has passed and the open adds a second notification.
        // viewedProfiles is not cleared here, so the limit is on notifications, not on counted
        // views.
        last.setValue(System.currentTimeMillis() - 19 * 3600000L);
        Backend.idle();
        open(alice);
        assertEquals(2, visits());
    }

    private long visits() {
        String visited = RuntimeEnvironment.getApplication().getString(R.string.key___visited_profile);
        long n = 0;
        for (DataSnapshot note : snapshot("Notifications/" + alice).getChildren()) {
            // String.valueOf turns a missing text into "null", so such notes never match.
            if (visited.equals(String.valueOf(note.child("text").getValue()))) n++;
        }
        return n;
    }
}

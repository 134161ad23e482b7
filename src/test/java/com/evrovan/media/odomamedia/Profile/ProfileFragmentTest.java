/*
 * Robolectric tests for the signed-in user's own profile tab inside Home. Before each test the
 * shared Backend is reset and "alice" is signed up. A test then writes database nodes and opens
 * the tab through openProfileTab. It finds the ProfileFragment by its class-name tag and checks
 * its view binding, the activities it starts, its dialogs and the clipboard. tearDown takes Home
 * through pause, stop and destroy so its listeners cannot reach the next test, and the last test
 * calls the static PrepareNumber formatter with no activity at all.
 */
package com.evrovan.media.odomamedia.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.comments.ui.PostViewerFragment;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.reportcenter.ReportCenter;
import com.evrovan.media.odomamedia.shop.ShopActivity;
import com.evrovan.nnkphbs.sixnine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Uid returned by signUp; the tests use it as the key under Users, UserPostList, Photo and
     * Moderators.
     */
    private String me;
    /**
     * Set only by openProfileTab; prepareNumberFormatsCounts never opens the tab, which is why
     * tearDown checks it for null.
     */
    private ActivityController<Home> controller;

    @After
    public void tearDown() {
        // Home's listeners stay on the shared database otherwise
        if (controller != null) controller.pause().stop().destroy();
    }

    @Before
    public void setUp() {
        // The reset comes before signUp so that no data left by an earlier test is present when
        // the user is created.
        Backend.reset();
        me = Backend.signUp("alice");
    }

    /** Starts Home as the launcher's login does and opens its profile tab. */
    private Home openProfileTab() {
        // setup() takes Home through create, start and resume before the tab is clicked.
        controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // Database callbacks from startup are delivered first, then the main looper's clock moves
        // on one second so delayed work posted during startup has run before the click.
        Backend.idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Home.lastNavTime = 0; // Home ignores a tab switch within 150 ms (wall clock) of the last one
        home.findViewById(R.id.profile).performClick();
        // Idling after the click lets the fragment's database reads complete before any test
        // inspects it.
        Backend.idle();
        return home;
    }

    private ProfileFragment profile(Home home) {
        // Works only while Home adds the profile fragment with its class name as the tag;
        // otherwise this returns null.
        return (ProfileFragment) home.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName());
    }

    @Test
    public void ownProfileShowsHeaderAndCounts() {
        // These values are written and settled before the tab opens, so the fragment's first load
        // already sees them.
        Backend.app().child("Users").child(me).child("bio").setValue("hello there");
        Backend.app().child("Users").child(me).child("reputation").setValue(1234L);
        Backend.app().child("Users").child(me).child("followerCount").setValue(2500L);
        Backend.idle();

        Backend.app().child("Users").child(me).child("website").setValue("alice.example");
        Backend.idle();

        Home home = openProfileTab();
        ProfileFragment fragment = profile(home);

        assertEquals("alice", fragment.binding.usernameText.getText().toString());
        assertEquals("hello there", fragment.binding.profileHeader.bioText.getText().toString());
        // 1234 is shown with a grouping separator after a label; checking only the ending keeps
        // the test independent of the label text.
        assertTrue(fragment.binding.profileHeader.reputationText.getText().toString().endsWith(": 1,234"));
        // 2500 is abbreviated to one decimal with a K suffix, the same format tested in
        // prepareNumberFormatsCounts.
        assertEquals("2.5K", fragment.binding.profileStats.followerCountText.getText().toString());
        assertEquals(View.GONE, fragment.binding.progressBar.getVisibility());
        // Only a website was stored, so only its button is enabled and the YouTube one stays
        // disabled.
        assertTrue(fragment.binding.socialLinks.websiteButton.isEnabled());
        assertFalse(fragment.binding.socialLinks.youtubeButton.isEnabled());
        // The account was created in setUp, so the join date shown must contain the current year.
        assertTrue(fragment.binding.joinedDate.dateJoinedText.getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // The follower count is 2500, not zero, so tapping it starts FollowersFollowing with the
        // user's own id as "id".
        fragment.binding.profileStats.followerWrapper.performClick();
        Intent followers = shadowOf(home).getNextStartedActivity();
        assertEquals(FollowersFollowing.class.getName(), followers.getComponent().getClassName());
        assertEquals(me, followers.getStringExtra("id"));
        fragment.binding.profileStats.followingWrapper.performClick(); // following 0: opens nothing
        assertNull(shadowOf(home).getNextStartedActivity());

        fragment.binding.profileStats.postcountWrapper.performClick();
        // Tapping the post count shows a dialog instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A long press on the bio opens a dialog whose button2 copies the bio text to the system
        // clipboard.
        fragment.binding.profileHeader.bioText.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello there", clipboard.getText().toString());
    }

    @Test
    public void bioAndLinkSavedInEditProfileShowOnReturn() {
        Home home = openProfileTab();
        ProfileFragment fragment = profile(home);
        // A new user has no bio and no website, so the bio is hidden and the link button is
        // disabled before editing.
        assertEquals(View.GONE, fragment.binding.profileHeader.bioText.getVisibility());
        assertFalse(fragment.binding.socialLinks.websiteButton.isEnabled());

        fragment.binding.editButton.performClick();
        // Robolectric only records started activities, so the test builds EditProfile itself from
        // the intent that Home recorded.
        EditProfile editor = Robolectric.buildActivity(EditProfile.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.idle();
        editor.binding.bioInput.setText("new bio");
        editor.binding.websiteInput.setText("alice.example");
        editor.binding.saveButton.performClick();
        Backend.idle();
        // Pausing and resuming Home stands for returning from the editor; the assertions below
        // require the fragment to show the saved values after this resume.
        controller.pause().resume();
        Backend.idle();

        assertEquals(View.VISIBLE, fragment.binding.profileHeader.bioText.getVisibility());
        assertEquals("new bio", fragment.binding.profileHeader.bioText.getText().toString());
        assertTrue(fragment.binding.socialLinks.websiteButton.isEnabled());
        // An enabled link button carries no color filter.
        assertNull(fragment.binding.socialLinks.websiteButton.getColorFilter());
        // Drops every other recorded start, so the next one read comes from the website tap.
        shadowOf(home).clearNextStartedActivities();
        fragment.binding.socialLinks.websiteButton.performClick();
        assertEquals("https://alice.example", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void gridTileOpensItsPostEvenWhenAnEarlierPostIsGone() {
        // Two post ids are listed but only p2 has a Photo node, so p1 points at nothing.
        Backend.app().child("UserPostList").child(me).child("p1").setValue(true);
        Backend.app().child("UserPostList").child(me).child("p2").setValue(true);
        Map<String, Object> post = new HashMap<>();
        post.put("photoID", "p2");
        post.put("userID", me);
        post.put("imagePath", "file:///p2.jpg");
        post.put("timestamp", 1L);
        Backend.app().child("Photo").child("p2").setValue(post);
        Backend.idle();

        Home home = openProfileTab();
        GridView grid = profile(home).binding.gridView;

        // The missing p1 yields no tile, so the grid holds one item.
        assertEquals(1, grid.getAdapter().getCount());
        // Grid position 0 must open p2, the post actually shown, and not p1, the first id in the
        // list.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Backend.idle();
        // The post viewer is placed in the activity's android.R.id.content container and carries
        // the post id it was opened for.
        Fragment opened = home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("p2", ((PostViewerFragment) opened).postId);
    }

    @Test
    public void menuOpensTheScreensNothingElseStarts() {
        // The Moderators entry is what makes the report center button visible in the menu.
        Backend.app().child("Moderators").child(me).setValue(true);
        Backend.idle();
        Home home = openProfileTab();
        ProfileFragment fragment = profile(home);
        // Clears starts recorded during startup so that only the menu taps remain.
        shadowOf(home).clearNextStartedActivities();

        // The menu is opened first; each of the five taps below then records one start.
        fragment.binding.menuButton.performClick();
        fragment.binding.menuPanel.editProfileButton.performClick();
        fragment.binding.menuPanel.mutedUsersButton.performClick();
        fragment.binding.menuPanel.chatSettingsButton.performClick();
        fragment.binding.menuPanel.reportCenterButton.performClick();
        fragment.binding.menuPanel.shopButton.performClick();

        // the latest start comes first
        assertEquals(ShopActivity.class.getName(), next(home));
        assertEquals(ReportCenter.class.getName(), next(home));
        assertEquals(ChatSettings.class.getName(), next(home));
        assertEquals(ManageMutedUsers.class.getName(), next(home));
        assertEquals(EditProfile.class.getName(), next(home));
        // With the moderator flag set, the report center entry stays visible.
        assertEquals(View.VISIBLE, fragment.binding.menuPanel.reportCenterButton.getVisibility());
    }

    @Test
    public void reportCenterIsHiddenFromOtherUsers() {
        // With no Moderators entry, both the report center button and the moderator row are gone.
        ProfileFragment fragment = profile(openProfileTab());
        assertEquals(View.GONE, fragment.binding.menuPanel.reportCenterButton.getVisibility());
        assertEquals(View.GONE, fragment.binding.moderatorRow.getVisibility());
    }

    @Test
    public void prepareNumberFormatsCounts() {
        // Traces: 999 stays as is below 1000; 1999 gives "1.9K", so the decimal is cut, not
        // rounded; -1250 keeps its sign as "-1.2K"; with true, 12345 is shown in full as "12,345"
        // while 1250000 still becomes "1.2M"; the String form with its third flag set puts a space
        // before the suffix ("4.5 B"); a non-numeric string is returned unchanged.
        assertEquals("999", ProfileFragment.PrepareNumber(999));
        assertEquals("1K", ProfileFragment.PrepareNumber(1000));
        assertEquals("1.9K", ProfileFragment.PrepareNumber(1999));
        assertEquals("3M", ProfileFragment.PrepareNumber(3000000));
        assertEquals("-1.2K", ProfileFragment.PrepareNumber(-1250));
        assertEquals("12,345", ProfileFragment.PrepareNumber(12345, true));
        assertEquals("1.2M", ProfileFragment.PrepareNumber(1250000, true));
        assertEquals("4.5 B", ProfileFragment.PrepareNumber("4500000000", false, true));
        assertEquals("abc", ProfileFragment.PrepareNumber("abc", false, false));
    }

    /**
     * Reads the most recent recorded start and returns its class name; with nothing recorded the
     * intent is null and this throws.
     */
    private static String next(Home home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}

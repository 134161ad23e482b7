/*
 * Drives PostOptionsSheet from the first card of Home's feed and from a user profile, against the
 * test backend. setUp resets it, signs up bob and then anna, and stores post p1 written by bob;
 * anna acts as the viewer in every test. The tests cover the capped mute list, counting repeated
 * reports, a moderator's edit and delete, the permission step before saving a picture, and banning
 * and unbanning. The helpers at the end find the sheet by its "optionmenu" tag, its buttons by id,
 * and the latest AlertDialog.
 */
package app.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.settle;
import static testsupport.Backend.snapshot;
import static testsupport.Backend.value;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.EditPost;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.comments.ui2.PostAdapter;
import app.home.ui.FeedFragment;
import app.media.util.MediaUtils;
import app.model.Photo;
import app.model.PostReport;
import testsupport.Backend;

/** The options sheet from a feed card's menu and a profile's menu. */
@RunWith(RobolectricTestRunner.class)
public class PostOptionsSheetTest {

    private String bob;
    private String anna;
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void setUp() {
        Backend.reset();
        bob = Backend.signUp("bob");
        anna = Backend.signUp("anna");
        // The post belongs to bob, so anna sees it as another user's post; the server timestamp is
        // filled in by the backend.
        Backend.app().child("Photo/p1").setValue(new Photo("p1", "hello", "", bob, "", ServerValue.TIMESTAMP, 0, 0, 0, false, 0));
    }

    @After
    public void tearDown() {
        // controller is set only by start(), so a test that fails before calling it leaves it
        // null.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void muteFromAnotherUsersPostPutsTheAuthorFirstAndKeepsTheLast10000() {
        ArrayList<String> muted = new ArrayList<>();
        // 10005 entries, five more than the 10000 the list keeps.
        for (int i = 0; i < 10005; i++) muted.add("u" + i);
        start();
        MediaUtils.saveStringList(home, "Feed_MutedUIDs", muted);
        PostOptionsSheet sheet = openSheet();
        // Mode 1 is another user's post, for which delete and edit must be hidden.
        assertEquals(1, sheet.mode);
        assertEquals(View.GONE, button(sheet, R.id.bottomsheet_delete_button).getVisibility());
        assertEquals(View.GONE, button(sheet, R.id.bottomsheet_edit_button).getVisibility());
        button(sheet, R.id.bottomsheet_mute_button).performClick();
        latestDialog().findViewById(R.id.button2).performClick();
        settle(100);
        ArrayList<String> now = MediaUtils.getStringList(home, "Feed_MutedUIDs");
        // Putting bob first gives 10006 entries; keeping 10000 means the list ends at index 9999
        // with "u9998", so u9999 to u10004 are dropped.
        assertEquals(10000, now.size());
        assertEquals(bob, now.get(0));
        assertEquals("u9998", now.get(9999));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void reportingAPostTwiceCountsTwoReports() {
        start();
        for (int i = 1; i <= 2; i++) {
            button(openSheet(), R.id.bottomsheet_report_button).performClick();
            // Moves the main looper 2.6 seconds ahead before the result dialog is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
            assertEquals(home.getString(R.string.user_reported), ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
            latestDialog().findViewById(R.id.button1).performClick();
            settle(100);
            // The report key is the author's uid followed by the post id, so the second report
            // updates the same node and the count goes from 1 to 2.
            PostReport report = snapshot(Backend.app().child("Reports").child(bob + "p1")).getValue(PostReport.class);
            assertEquals(i, report.getReportCount());
            assertEquals("p1", report.getPostID());
        }
    }

    @Test
    public void aModeratorEditsOrDeletesAnotherUsersPostLoweringTheOwnersPostCount() {
        Backend.app().child("Moderators").child(anna).setValue(true);
        // Different starting counts show whose count drops: bob, the owner, goes from 5 to 4,
        // while anna, the moderator who deletes, stays at 3.
        Backend.app().child("Users").child(bob).child("postCount").setValue(5L);
        Backend.app().child("Users").child(anna).child("postCount").setValue(3L);
        Backend.app().child("UserPostList").child(bob).child("p1").setValue(true);
        start();
        button(openSheet(), R.id.bottomsheet_edit_button).performClick();
        assertEquals(EditPost.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // EditPost receives the post id through a static field, read here right after the launch.
        assertEquals("p1", EditPost.postId);

        button(openSheet(), R.id.bottomsheet_delete_button).performClick();
        latestDialog().findViewById(R.id.button2).performClick();
        settle(100);
        assertNull(value("Photo/p1"));
        assertNull(value("UserPostList/" + bob + "/p1"));
        assertEquals(4L, value("Users/" + bob + "/postCount"));
        assertEquals(3L, value("Users/" + anna + "/postCount"));
        assertEquals(home.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAsksForStorageThenSavesThePictureAsPng() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Points p1 at the 4 by 4 PNG written above, so saving needs no network.
        Backend.app().child("Photo/p1/imagePath").setValue("file://" + picture.getAbsolutePath());
        start();

        button(openSheet(), R.id.bottomsheet_download_button).performClick();
        // Without the permission, the first tap asks for it and only shows the try-again toast.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(home.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PostOptionsSheet sheet = openSheet();
        button(sheet, R.id.bottomsheet_download_button).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + home.getString(R.string.app_name));
        // Saving finishes off the main thread, so the loop waits up to 200 times 25 milliseconds
        // for the sheet to close.
        for (int i = 0; i < 200 && sheet.isAdded(); i++) {
            Thread.sleep(25);
            settle(100);
        }
        // The newest and only file in the folder must end in .png.
        assertTrue(folder.list()[0].endsWith(".png"));
        assertEquals(home.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aModeratorBansAndUnbansAUserFromTheProfileMenu() {
        Backend.app().child("Moderators").child(anna).setValue(true);
        // rootRef, not app(): the device details and the ban lists live below the database root.
        DatabaseReference device = Home.rootRef().child("TechnicalUserDetails").child(bob);
        device.child("mac1").setValue("AA:BB:CC:DD:EE:FF");
        device.child("ip").setValue("192.0.2.2");
        start();
        ActivityController<UserSearchProfileActivity> profile = Robolectric.buildActivity(UserSearchProfileActivity.class,
                new Intent(home, UserSearchProfileActivity.class).putExtra("SearchedUserid", bob)).setup();
        settle(100);
        // The ban dialog's four buttons, in order: ban the user, block the IP, block the MAC, and
        // lift all three.
        banMenu(profile.get(), R.id.button1);
        assertEquals(bob, rootValue("BannedUsers/" + bob));
        banMenu(profile.get(), R.id.button2);
        // The IP's dots become commas in the key, since database keys cannot hold dots.
        assertEquals("192.0.2.2", rootValue("BlockedIPs/192,0,2,2"));
        banMenu(profile.get(), R.id.button3);
        assertEquals("AA:BB:CC:DD:EE:FF", rootValue("BlockedMACs/AA:BB:CC:DD:EE:FF"));
        banMenu(profile.get(), R.id.button4);
        assertNull(rootValue("BannedUsers"));
        assertNull(rootValue("BlockedIPs"));
        assertNull(rootValue("BlockedMACs"));
        profile.pause().stop().destroy();
    }

    /**
     * Opens the profile menu, checks that the ban button is shown to a moderator, taps it and then
     * picks the given dialog button.
     */
    private void banMenu(UserSearchProfileActivity profile, int choice) {
        profile.binding.menuButton.performClick();
        settle(100);
        View ban = button(sheetOf(profile), R.id.bottomsheet_ban_user_button);
        assertEquals(View.VISIBLE, ban.getVisibility());
        ban.performClick();
        settle(100);
        latestDialog().findViewById(choice).performClick();
        settle(100);
    }

    private void start() {
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        settle(100);
    }

    /** Taps the menu of the feed's first card. */
    private PostOptionsSheet openSheet() {
        // The feed fragment is added under its class name as tag.
        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getName());
        ((PostAdapter.PostViewHolder) feed.binding.postList.findViewHolderForAdapterPosition(1)).options.performClick();
        settle(100);
        return sheetOf(home);
    }

    private static PostOptionsSheet sheetOf(FragmentActivity activity) {
        return (PostOptionsSheet) activity.getSupportFragmentManager().findFragmentByTag("optionmenu");
    }

    private static View button(PostOptionsSheet sheet, int id) {
        return sheet.getView().findViewById(id);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The value stored at the path below the database root. */
    private static Object rootValue(String path) {
        // Unlike value("..."), which the tests use for paths below the app node, this resolves
        // paths below the database root.
        return value(Home.rootRef().child(path));
    }
}

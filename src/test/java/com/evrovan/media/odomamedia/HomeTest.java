/*
 * Drives the Home activity under Robolectric against the test backend. Each test resets shared
 * state, signs a user up through Backend, starts Home with start(), then checks the fragment in
 * the container, started intents, toasts, dialogs, shared preferences and database values. Taps go
 * through tap(), which waits past Home's tap gap and idles the backend so fragment changes and
 * writes finish before the asserts. Home keeps some state in statics (exitPressed, bottomNav,
 * rootRef) that lives across tests, so setUp clears the exit flag and tearDown pauses the last
 * controller.
 */
package com.evrovan.media.odomamedia;

import static com.evrovan.media.odomamedia.LoginTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.value;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import app.billing.TwoButtonImageDialog;
import app.chat.ui.ChatsFragment;
import app.home.ui.FeedFragment;
import app.ui.like.LikeFragment;

import com.evrovan.media.odomamedia.Post.PostActivity;
import com.evrovan.media.odomamedia.Profile.ProfileFragment;
import com.evrovan.media.odomamedia.ui.Rechtlich2;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** Home's shell for a signed-in, verified user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by start() and read by tearDown(). It stays null in tests that never call start(), so
     * tearDown skips them. A test that starts Home twice pauses the first one itself before
     * start() overwrites this field.
     */
    private ActivityController<Home> controller;
    /**
     * The default preferences of the Robolectric application: the store whose premium, agreement
     * and language keys the tests below set and check.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // Runs first so no user or data from an earlier test carries over.
        Backend.reset();
        // exitPressed is static and outlives a test, so it is cleared here; a value left by an
        // earlier back press could otherwise change what the first back press does.
        Home.exitPressed = false;
        System.setProperty("store.url", "http://127.0.0.1:1/"); // Home's update check: refused at once
    }

    /**
     * Only the controller from the latest start() is paused here. Any earlier one must be paused
     * by the test itself.
     */
    @After
    public void tearDown() {
        // a paused Home takes its database listeners off, so the next test's reset does not reach it
        if (controller != null) controller.pause();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible in order. Backend.idle() then
     * lets the values Home loads on start arrive before the test asserts.
     */
    private Home start() {
        controller = Robolectric.buildActivity(Home.class).setup();
        Backend.idle();
        return controller.get();
    }

    /**
     * The fragment now held in the container that the bottom-nav tabs swap. It is null if no
     * fragment has been added.
     */
    private Fragment shown(Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Waits 200 ms so the click lands outside the tap gap. It then finds the item's view on the
     * static bottomNav by its menu id, clicks it, and idles so the fragment transaction and any
     * writes complete.
     */
    private void tap(int itemId) throws InterruptedException {
        Thread.sleep(200); // Home ignores taps closer than 150 ms
        Home.bottomNav.findViewById(itemId).performClick();
        Backend.idle();
    }

    @Test
    public void opensOnFeedAndTheTabsSwitchAndGoBack() throws Exception {
        Backend.signUp("tabs");
        Home home = start();
        // Feed is the tab shown on launch.
        assertTrue(shown(home) instanceof FeedFragment);

        tap(R.id.search);
        assertTrue(shown(home) instanceof ChatsFragment);
        // The post item starts PostActivity instead of swapping fragments, so the container must
        // still show Chats.
        tap(R.id.post);
        assertEquals(PostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(home) instanceof ChatsFragment);
        tap(R.id.likes___bottomnav);
        assertTrue(shown(home) instanceof LikeFragment);
        tap(R.id.profile);
        Fragment profile = shown(home);
        assertTrue(profile instanceof ProfileFragment);
        // The depth is recorded so the test can show that re-tapping the current tab adds no back
        // stack entry.
        int depth = home.getSupportFragmentManager().getBackStackEntryCount();
        tap(R.id.profile);
        assertSame("re-tapping only scrolls up", profile, shown(home));
        assertEquals(depth, home.getSupportFragmentManager().getBackStackEntryCount());

        // Back returns to the tab shown before, Likes. The bottom nav's checked item has to
        // follow, and the test expects it at menu index 3.
        home.onBackPressed();
        Backend.idle();
        assertTrue(shown(home) instanceof LikeFragment);
        assertTrue(Home.bottomNav.getMenu().getItem(3).isChecked());
    }

    @Test
    public void backOnTheFirstTabAsksAgainThenCloses() {
        Backend.signUp("leaver");
        Home home = start();

        // No tap() is used here, so no wait is needed. The first back press on the start tab only
        // warns with the toast, and the second one finishes Home.
        home.onBackPressed();
        assertEquals(home.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void signedOutStartGoesToLogin() {
        // The activity is only created, not set up, because with no user signed in Home starts
        // Login during onCreate. controller stays null, so tearDown does nothing for this test.
        Home home = Robolectric.buildActivity(Home.class).create().get();
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingUsernameSignsOutToLogin() {
        String uid = Backend.signUp("ghost");
        // Removes the Users entry the sign-up wrote. This leaves an authenticated account with no
        // username record, and Home must sign it out and open Login.
        Backend.app().child("Users").child(uid).removeValue();
        Home home = start();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannedUserSeesTheBanDialog() {
        String uid = Backend.signUp("banned");
        // Written before start() so the ban already exists when Home first reads it. dialogText
        // reads the title from the latest dialog.
        Home.rootRef().child("BannedUsers").child(uid).setValue(true);
        start();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.YouAreBanned), dialogText(R.id.title));
    }

    @Test
    public void onlyThisDevicesBlockedAddressBansIt() {
        String uid = Backend.signUp("device");
        // These blocked entries name other addresses; their keys use commas where an address has
        // dots, as the key built from the stored IP below does. Neither matches this device, so no
        // dialog may appear.
        Home.rootRef().child("BlockedMACs").child("02:00:00:00:00:01").setValue(true);
        Home.rootRef().child("BlockedIPs").child("203,0,113,9").setValue(true);
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // Reads back the address Home recorded for this user at start. It is then written as a
        // block key, so the second start must find a match.
        String ip = (String) value(Home.rootRef().child("TechnicalUserDetails").child(uid).child("ip"));
        // Paused before the second start because start() replaces controller and tearDown pauses
        // only the latest one.
        controller.pause();
        Home.rootRef().child("BlockedIPs").child(ip.replace(".", ",")).setValue(ip);
        start();
        // a device without an IPv4 address has none to block
        assertEquals(!ip.isEmpty(), ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void aBanArrivingWhileHomeIsOpenShowsOneDialog() {
        String uid = Backend.signUp("late");
        start();
        // Counts the dialogs already shown at start, so the assert checks that exactly one more
        // appears: not none and not two.
        int shown = ShadowDialog.getShownDialogs().size();

        Home.rootRef().child("BannedUsers").child(uid).setValue(true);
        Backend.idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anUncancelableImageDialogRunsItsFirstButtonsAction() {
        Backend.signUp("dialogs");
        Home home = start();
        // One flag per click listener. An array is used because the lambdas cannot assign a local
        // variable.
        boolean[] ran = new boolean[2];
        new TwoButtonImageDialog(home, "", home.getString(R.string.rating_desc), home.getString(R.string.no_thanks),
                home.getString(R.string.rate_now), v -> ran[0] = true, v -> ran[1] = true,
                home.getResources().getDrawable(R.drawable.ic_thumbs_up_emoji), false).show();

        // button1 carries the first label and listener. Clicking it must run only that listener
        // and close the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(ran[0]);
        assertFalse(ran[1]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chatAndInboxBadgesFollowTheCountsAndTheInboxClearsItsOwn() throws Exception {
        String uid = Backend.signUp("badges");
        DatabaseReference app = Backend.app();
        // Fixture: two entries under Chats_AnzahlNeue and a global MessageCount of 5 ahead of this
        // user's LastMessageCount of 3. Together these must give a chat badge of 3.
        // TotalNotifiesCount 4 must show as the inbox badge.
        app.child("Chats_AnzahlNeue").child(uid).child("a").setValue(1L);
        app.child("Chats_AnzahlNeue").child(uid).child("b").setValue(1L);
        app.child("GlobalChat").child("MessageCount").setValue(5L);
        app.child("GlobalChat").child(uid).child("LastMessageCount").setValue(3L);
        app.child("UserEigenschaftenspeicher").child(uid).child("TotalNotifiesCount").setValue(4L);
        start();
        assertEquals(3, Home.bottomNav.getBadge(R.id.search).getNumber());
        assertEquals(4, Home.bottomNav.getBadge(R.id.likes___bottomnav).getNumber());

        // Opening the likes tab must remove its badge.
        tap(R.id.likes___bottomnav);
        assertNull(Home.bottomNav.getBadge(R.id.likes___bottomnav));
        // After one increment the badge must read 1, not 5. This shows the tab reset the stored
        // count and did not just hide the badge.
        Home.incrementNotifyCount(uid);
        Backend.idle();
        assertEquals(1, Home.bottomNav.getBadge(R.id.likes___bottomnav).getNumber());
    }

    @Test
    public void presenceDeviceTokenAndPremiumAreSynced() {
        String uid = Backend.signUp("online");
        // The premium preference is expected to mirror this verifiedusers entry while Home is
        // open. Removing the entry later must turn the preference off.
        Backend.app().child("verifiedusers").child(uid).setValue(true);
        start();

        assertEquals(true, value(Backend.app().child("onlinestatus").child(uid)));
        assertNotNull(value(Home.rootRef().child("TechnicalUserDetails").child(uid).child("ip")));
        assertNotNull(value(Backend.app().child("Tokens").child(uid)));
        assertTrue(prefs.getBoolean("PREMIUM_USER_KEY_______KEY", false));
        Backend.app().child("verifiedusers").child(uid).removeValue();
        Backend.idle();
        // The default here is true, so the assert passes only if false was actually written, not
        // if the key was merely removed.
        assertFalse(prefs.getBoolean("PREMIUM_USER_KEY_______KEY", true));

        // Going offline must leave onlinestatus false and a lastseen value, read straight after
        // without idling.
        FirebaseDatabase.getInstance().goOffline();
        assertEquals(false, value(Backend.app().child("onlinestatus").child(uid)));
        assertNotNull(value(Backend.app().child("lastseen").child(uid)));
    }

    @Test
    public void languageIsAppliedAndTheRevokedAgreementDialogShowsTheTerms() {
        // Set before start(): the agreement is revoked and de is the chosen language. Home must
        // then apply German as the default Locale and show its agreement dialog.
        prefs.edit().putBoolean("AGRRED_TO_LAWSTUFF_KEY___KEY", false).putString("KEY___APP_LANGUAGE_CHOSEN", "de").commit();
        Backend.signUp("terms");
        Home home = start();
        assertEquals(Locale.GERMAN.getLanguage(), Locale.getDefault().getLanguage());

        // agreementDialog is a field on Home that the test reads directly to reach the dialog's
        // buttons.
        Dialog dialog = home.agreementDialog;
        dialog.findViewById(R.id.read_lawwww).performClick();
        Intent terms = shadowOf(home).getNextStartedActivity();
        assertEquals(Rechtlich2.class.getName(), terms.getComponent().getClassName());
        // Builds the terms screen from the intent Home started. Its agree button must be hidden
        // when opened this way, unlike the sign-up path in LoginTest, where it is clicked.
        Rechtlich2 rechtlich = Robolectric.buildActivity(Rechtlich2.class, terms).setup().get();
        assertFalse(rechtlich.findViewById(R.id.terms_agree).isShown());

        dialog.findViewById(R.id.agree_lawww).performClick();
        assertTrue(prefs.getBoolean("AGRRED_TO_LAWSTUFF_KEY___KEY", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appRaterRateNowOpensTheStorePage() {
        // The app rater's own preference file. A launch count of 6 and a first launch at 1 ms
        // after the epoch are chosen so the rating prompt shows on this start.
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        rater.edit().putLong("launch_count", 6).putLong("date_firstlaunch", 1L).commit();
        Backend.signUp("rater");
        Home home = start();

        assertEquals(home.getString(R.string.rating_desc), dialogText(R.id.desc));
        // button2 is the rate-now button. It must start ACTION_VIEW on the market details URI for
        // this package.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), store.getData());
    }
}

/*
 * Tests Home's update check by serving a store page from a MockWebServer, with a Current Version
 * block holding the given version, and checking what Home shows. fcm.url points at a refusing
 * port, so startup pushes go nowhere. serve must run before startHome, because it starts the
 * server and sets store.url before Home is created.
 */
package app.notify.social;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.fcm.api.FcmClient;
import app.media.util.MediaUtils;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** Home's update check against the store page (a local MockWebServer here); the app is version 1.0. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    private final MockWebServer store = new MockWebServer();
    private ActivityController<Home> home;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        System.setProperty("fcm.url", "http://127.0.0.1:1/");
        FcmClient.client = null;
        Backend.signUp("ann");
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) home.pause().stop().destroy();
        store.shutdown();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseUpdateOpensTheStore() throws Exception {
        serve("1.1");
        Home activity = startHome();
        // The check requests the details page for the app's package with hl=en.
        assertEquals("/store/apps/details?id=com.evrovan.nnkphbs.sixnine&hl=en", store.takeRequest(5, TimeUnit.SECONDS).getPath());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.new_update_desc), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Draining the activities started during startup makes the next one read the one that the
        // update button opens.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        // button2 opens the market link and closes the dialog.
        dialog.findViewById(R.id.button2).performClick();
        Backend.idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.evrovan.nnkphbs.sixnine", market.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionShowsNothingOrTheLatestVersionToastWhenAsked() throws Exception {
        serve("1.0");
        Home activity = startHome();
        assertNotNull(store.takeRequest(5, TimeUnit.SECONDS));
        // The automatic check on start showed no dialog; a second check with true reports the
        // latest-version toast.
        MediaUtils.checkForUpdate(activity, true);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.you_have_latest_version), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void serve(String version) throws Exception {
        store.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                // The page is minimal: the version sits in a span after a div reading Current
                // Version.
                return new MockResponse().setBody("<html><body><div><div>Current Version</div><span>" + version
                        + "</span></div></body></html>");
            }
        });
        store.start();
        System.setProperty("store.url", store.url("/").toString());
    }

    private Home startHome() {
        home = Robolectric.buildActivity(Home.class).setup();
        Backend.idle();
        return home.get();
    }
}

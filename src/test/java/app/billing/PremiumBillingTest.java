/*
 * Drives the feed's premium button through the dialog that PremiumBilling keeps in a static field,
 * then checks the outcome in three places: PremiumBilling.isPremium, the verifiedusers entry for
 * the signed-up user, and the latest toast. Each test starts from a reset backend with a single
 * user and a fully set-up Home. The dialog is only reached once setUp has built the activity and
 * idled the backend.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Backend.value;

import android.app.AlertDialog;

import app.home.ui.FeedFragment;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** The feed's premium button: the dialog, the purchase against the billing stand-in, and what a purchase sets. */
@RunWith(RobolectricTestRunner.class)
public class PremiumBillingTest {

    private String uid;
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void setUp() {
        // Reset comes before signUp, so the uid and the verifiedusers entry checked below belong
        // to this test alone.
        Backend.reset();
        uid = Backend.signUp("bob");
        controller = Robolectric.buildActivity(Home.class).setup();
        // Idle after setup so Home's first reads are delivered before the feed fragment is looked
        // up.
        Backend.idle();
        home = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause();
    }

    /** Taps the feed's premium button and returns the dialog it opens. */
    private AlertDialog openDialog() {
        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getName());
        feed.binding.goPremiumButton.performClick();
        // The dialog is read from PremiumBilling's static field, not from the fragment that opened
        // it.
        assertTrue(PremiumBilling.dialog.isShowing());
        return PremiumBilling.dialog;
    }

    /**
     * Returns whatever is stored at verifiedusers/<uid>, or null when nothing has been written
     * there.
     */
    private Object verified() {
        return value(Backend.app().child("verifiedusers").child(uid));
    }

    @Test
    public void buyingWithoutAPaymentLeavesTheUserNonPremiumAndCloseDismisses() {
        AlertDialog dialog = openDialog();
        // A bare tap on button1 with no purchase delivered afterwards must change nothing.
        dialog.findViewById(R.id.button1).performClick();
        Backend.idle();

        assertFalse(PremiumBilling.isPremium(home));
        assertNull(verified());
        // A null latest toast shows that the unanswered buy produced no message at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aConsumedPurchaseMakesTheUserPremiumAndASecondBuyIsRefused() {
        AlertDialog dialog = openDialog();
        dialog.findViewById(R.id.button1).performClick();
        b.a.a.a.c_2.deliverPurchaseForTest("0_premium1", "tok");
        Backend.idle();

        assertTrue(PremiumBilling.isPremium(home));
        assertEquals(true, verified());
        assertEquals(home.getString(R.string.YouArePremium), ShadowToast.getTextOfLatestToast());

        // The same button1 tap, once the user is premium, is refused with the already-premium
        // toast instead.
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(home.getString(R.string.YouArePremiumAlready), ShadowToast.getTextOfLatestToast());
    }
}

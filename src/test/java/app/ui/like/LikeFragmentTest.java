/*
 * Drives LikeFragment, the inbox on Home's likes tab, against the Backend double. Tests write
 * Notification records under Notifications/<uid> and counters under UserEigenschaftenspeicher,
 * start Home and tap the likes tab. They then inspect the fragment's notifications list, the
 * rendered texts, the bottom-nav badge and the screens that open. Every Home started is kept in
 * started so that tearDown can destroy them all. describe() reduces the item list to a letter
 * string, and texts() collects the visible strings on screen.
 */
package app.ui.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.billing.MessageOptionsSheet;
import app.comments.ui.PostViewerFragment;
import app.model.DateBannerItem;
import app.model.Notification;
import app.model.NotificationCount;
import app.model.NotificationGroup;
import app.photo.actions.PhotoActions;
import app.search.SearchFragment;
import testsupport.Backend;

/** The inbox: Home's likes tab, its rows, banners, marker, collapse, taps and the empty panel. */
@RunWith(RobolectricTestRunner.class)
public class LikeFragmentTest {

    /**
     * One day in milliseconds, used to place notifications on past days.
     */
    private static final long DAY = DateUtils.DAY_IN_MILLIS;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A list rather than one controller, because some tests start Home more than once.
     */
    private final List<ActivityController<Home>> started = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.reset();
        // DateUtils.isToday reads the framework clock: put it on the wall time the app stamps with
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        // closing Home detaches its database listeners, which outlive the test otherwise
        for (ActivityController<Home> home : started) home.pause().stop().destroy();
    }

    @Test
    public void commentOnMyPostShowsInTheInboxAndOpeningItClearsTheBadge() {
        String mia = Backend.signUp("mia");
        String miaEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        Backend.signUp("otto");
        // Signed in as otto, the comment notification goes into mia's inbox for her post p1.
        PhotoActions.notifyPostComment("nice", mia, "p1", context);
        Backend.idle();
        // Signing mia back in makes Home open her inbox.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(miaEmail, "secret123");

        Home home = startHome();
        // Before the inbox is opened, the badge counts the one unseen notification.
        assertEquals(1, Home.bottomNav.getBadge(R.id.likes___bottomnav).getNumber());
        LikeFragment inbox = openInbox(home);

        // Opening the inbox clears the badge. The item list is a header at 0, the "today" banner
        // at 1, the comment at 2, and the new-items marker at 3 after it.
        assertNull(Home.bottomNav.getBadge(R.id.likes___bottomnav));
        assertEquals(NotificationGroup.class, inbox.notifications.get(0).getClass());
        assertEquals(context.getString(R.string.today), ((DateBannerItem) inbox.notifications.get(1)).getDate());
        assertEquals(NotificationCount.class, inbox.notifications.get(3).getClass());
        List<String> rows = texts(inbox.binding.itemList);
        assertTrue(rows.toString(), rows.contains("otto"));
        assertTrue(rows.toString(), rows.contains(context.getString(R.string.commented_your_post) + ": nice"));
        assertTrue(rows.contains(context.getString(R.string.new_notifications)));
        assertEquals(View.VISIBLE, inbox.binding.quickInfoLayout.getVisibility());
        // The quick-info line names the unseen count, 1, with spaces around it.
        assertTrue(inbox.binding.quickInfoText.getText().toString().contains(" 1 "));

        // the next start of Home counts nothing unseen
        startHome();
        assertNull(Home.bottomNav.getBadge(R.id.likes___bottomnav));
    }

    @Test
    public void theInboxKeepsItsCountsWhenHomeIsRecreated() {
        String otto = Backend.signUp("otto");
        String mia = Backend.signUp("mia");
        notify(mia, "n1", new Notification(otto, context.getString(R.string.key___liked_your_post), "p1", true,
                System.currentTimeMillis(), 0));
        // The total is set with no last-seen count, so one item counts as unseen.
        Backend.app().child("UserEigenschaftenspeicher").child(mia).child("TotalNotifiesCount").setValue(1L);
        startHome();
        ActivityController<Home> home = started.get(0);
        openInbox(home.get());

        Home.lastNavTime = System.currentTimeMillis(); // Home's create re-adds the feed only 150 ms after a switch
        // recreate() rebuilds Home and its fragments; the counts checked below must survive that
        // rebuild.
        home.recreate();
        Backend.idle();
        LikeFragment inbox = (LikeFragment) home.get().getSupportFragmentManager().findFragmentByTag(LikeFragment.class.getName());
        // Both counts come back as 1 after the rebuild, and the quick-info line still reports the
        // one item.
        assertEquals(1, inbox.unseenCount);
        assertEquals(1, inbox.lastSeenCount);
        assertTrue(inbox.binding.quickInfoText.getText().toString().contains(" 1 "));
    }

    @Test
    public void rowsOpenThePostTheProfileOrTheOptionsSheet() {
        String otto = Backend.signUp("otto");
        String mia = Backend.signUp("mia");
        notify(mia, "n1", new Notification(otto, context.getString(R.string.key___liked_your_post), "p1", true,
                System.currentTimeMillis(), 0));
        notify(mia, "n2", new Notification(otto, context.getString(R.string.key___visited_profile), mia, false,
                System.currentTimeMillis() - 1000, 0));
        Home home = startHome();
        RecyclerView list = openInbox(home).binding.itemList;

        // rows: info header, banner, the like, the visit
        list.getChildAt(3).performClick();
        // Tapping the visit row opens the visitor's profile.
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(otto, profile.getStringExtra("SearchedUserid"));

        // A long press on the like row's wrapper opens the message options sheet for otto, with
        // the mark-unread button hidden.
        list.getChildAt(2).findViewById(R.id.wrapper_alles_notification).performLongClick();
        Backend.idle();
        MessageOptionsSheet sheet = (MessageOptionsSheet) home.getSupportFragmentManager().findFragmentByTag("optionmenu");
        assertEquals(otto, sheet.partnerId);
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.bottomsheet_markunread_button).getVisibility());

        // Tapping the like row shows the post viewer in the content frame.
        list.getChildAt(2).performClick();
        Backend.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PostViewerFragment);
    }

    @Test
    public void dayBannersCollapseAndPullToRefresh() throws Exception {
        String ann = Backend.signUp("ann");
        String otto = Backend.signUp("otto");
        String mia = Backend.signUp("mia");
        long now = System.currentTimeMillis();
        String liked = context.getString(R.string.key___liked_your_post);
        String visited = context.getString(R.string.key___visited_profile);
        // keys sort newest first, as the inbox pages them
        notify(mia, "a", new Notification(otto, liked, "a", true, now, 0));
        notify(mia, "b", new Notification(otto, liked, "b", true, now - 1000, 0));
        notify(mia, "c", new Notification(otto, visited, "c", false, now - DAY, 0));
        notify(mia, "d", new Notification(otto, liked, "d", true, now - 2 * DAY, 0));
        notify(mia, "e", new Notification(otto, visited, "e", false, now - 3 * DAY, 0));
        notify(mia, "f", new Notification(otto, liked, "f", true, now - 10 * DAY, 0));
        notify(mia, "g", new Notification(ann, visited, "g", false, now - 11 * DAY, 0));
        // With the last-seen count equal to the total, nothing is new, so no marker appears in the
        // list below.
        Backend.app().child("UserEigenschaftenspeicher").child(mia).child("TotalNotifiesCount").setValue(7L);
        Backend.app().child("UserEigenschaftenspeicher").child(mia).child("LastNotifiesSeenCount").setValue(7L);
        LikeFragment inbox = openInbox(startHome());

        // The header comes first. Then today with a (b is folded into it), yesterday with c, the
        // 2-day and 3-day banners with d and e, and "older" with f and g.
        assertEquals("G T a Y c 2 d 3 e O f g", describe(inbox.notifications));
        // Index 2 is row a, which carries the count of the two likes of today.
        assertEquals(2, inbox.notifications.get(2).getNotificationsCollapsedIntoThisOne_Count());
        assertTrue(texts(inbox.binding.itemList).contains("2x"));

        // with collapsing turned off, a pull to refresh lists both likes of today
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("KEY___COLLAPSE_INAPP_NOTIFICATION", false).commit();
        // The pull reloads with the new preference, so b is listed on its own after a.
        pull(inbox.binding.swipeRefresh);
        assertEquals("G T a b Y c 2 d 3 e O f g", describe(inbox.notifications));
    }

    @Test
    public void emptyInboxSaysUpToDateAndOpensSearch() {
        Backend.signUp("mia");
        Home home = startHome();
        LikeFragment inbox = openInbox(home);

        // With no notifications, the quick-info line says up to date and the empty panel shows.
        // Tapping the panel opens search and checks the second nav item.
        assertEquals(context.getString(R.string.youre_up_to_date), inbox.binding.quickInfoText.getText().toString());
        assertEquals(View.VISIBLE, inbox.binding.emptyLayout.getVisibility());
        inbox.binding.emptyLayout.performClick();
        Backend.idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()));
        assertTrue(Home.bottomNav.getMenu().getItem(1).isChecked());
    }

    private Home startHome() {
        // setup() runs create, start and resume; the idle then lets the inbox counters load.
        started.add(Robolectric.buildActivity(Home.class).setup());
        Backend.idle();
        return started.get(started.size() - 1).get();
    }

    /** Taps the inbox tab as a user would (Home ignores taps within 150 ms of the last switch). */
    private static LikeFragment openInbox(Home home) {
        // 200 ms of real time clears Home's 150 ms window, whatever the last tab switch was.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        home.findViewById(R.id.likes___bottomnav).performClick();
        Backend.idle();
        return (LikeFragment) home.getSupportFragmentManager().findFragmentByTag(LikeFragment.class.getName());
    }

    private static void notify(String uid, String key, Notification n) {
        // The idle lets a running Home's listeners pick up the new record.
        Backend.app().child("Notifications").child(uid).child(key).setValue(n);
        Backend.idle();
    }

    /** G info header, T/Y/2/3/O day banners, N the new marker, a row by its postid. */
    private String describe(List<Notification> items) {
        StringBuilder out = new StringBuilder();
        for (Notification n : items) {
            String s;
            if (n instanceof NotificationGroup) s = "G";
            else if (n instanceof NotificationCount) s = "N";
            else if (n instanceof DateBannerItem) {
                String d = ((DateBannerItem) n).getDate();
                // The 2-day and 3-day banners are matched by the number set off by spaces. An
                // unknown label is kept as it is, so a mismatch shows its text in the failure
                // message.
                s = d.equals(context.getString(R.string.today)) ? "T" : d.equals(context.getString(R.string.yesterday)) ? "Y"
                        : d.contains(" 2 ") ? "2" : d.contains(" 3 ") ? "3" : d.equals(context.getString(R.string.older)) ? "O" : d;
            } else s = n.getPostid();
            out.append(out.length() == 0 ? "" : " ").append(s);
        }
        return out.toString();
    }

    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener is read from SwipeRefreshLayout's private field and invoked
        // directly, so a refresh runs without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        Backend.idle();
    }

    /**
     * Package-private; returns the non-empty texts of visible views in depth-first order.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped together with all its children, so collapsed or hidden rows add
        // nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}

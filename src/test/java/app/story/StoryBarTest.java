/*
 * Checks the story bar that FeedFragment exposes through its static secondaryRecycler, built
 * inside a Robolectric Home. setUp signs up four users and writes Story_LastTimestamp entries of
 * different ages. It also records that the last sign-up, "me", has viewed one story. The tests
 * read the adapter's userIds and showStories lists, the bound view holders, the started intents
 * and the options sheet. settle(ms) is used where time has to pass, such as for long-press
 * timeouts and layout.
 */
package app.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.settle;
import static testsupport.Backend.snapshot;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.Stories.AddStoryActivity;
import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.ServerValue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.home.ui.FeedFragment;
import app.model.Photo;
import app.model.StoryView;
import testsupport.Backend;

/** The story bar, row 0 of the feed, as a signed-in user sees and uses it. */
@RunWith(RobolectricTestRunner.class)
public class StoryBarTest {

    /**
     * One hour in milliseconds, used to age the stories relative to now.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Ids filled in by setUp. "old" is the user whose story is past 24 hours; "me" is the user
     * whose bubble comes first.
     */
    private String seen, unseen, old, me;
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void setUp() {
        Backend.reset();
        String a = Backend.signUp("alice"), b = Backend.signUp("bob");
        // the seen user comes first by key, so the bar has to move it behind the unseen one
        seen = a.compareTo(b) < 0 ? a : b;
        unseen = seen.equals(a) ? b : a;
        old = Backend.signUp("carol");
        me = Backend.signUp("me");
        // Ages: the seen story is 2 hours old, the unseen one 1 hour, and carol's is 25 hours,
        // past the bar's 24-hour limit.
        lastStory(seen, "s1", 2 * HOUR);
        lastStory(unseen, "s2", HOUR);
        lastStory(old, "s3", 25 * HOUR);
        // Only s1 has a view by "me"; this is what ranks the seen user behind the unseen one.
        Backend.app().child("StoryInteraction").child("s1").child("Views").child(me).setValue(true);
        Backend.app().child("Photo").child("p1").setValue(new Photo("p1", "hi", "", seen, "file:///nowhere.png",
                ServerValue.TIMESTAMP, 0, 0, 0, false, 0));
        Backend.idle();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void lastStory(String uid, String storyId, long age) {
        // The timestamp is now minus the age, so the ages hold whatever the test's wall clock
        // reads.
        Backend.app().child("Story_LastTimestamp").child(uid)
                .setValue(new StoryView(storyId, System.currentTimeMillis() - age));
    }

    private StoriesAdapter startBar() {
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        // Lets the database listeners deliver and the bar lay out its bubbles before the adapter
        // is read.
        settle(100);
        return (StoriesAdapter) FeedFragment.secondaryRecycler.getAdapter();
    }

    private static StoriesAdapter.StoryViewHolder holder(int position) {
        // This returns null for a position that has not been laid out; the assert turns that into
        // a clear failure instead of a cast on null.
        RecyclerView.ViewHolder h = FeedFragment.secondaryRecycler.findViewHolderForAdapterPosition(position);
        assertNotNull("bubble " + position + " is laid out", h);
        return (StoriesAdapter.StoryViewHolder) h;
    }

    @Test
    public void barShowsOwnBubbleThenRecentStoriesUnseenFirstAndDropsOldOnes() {
        StoriesAdapter bar = startBar();

        // The own bubble comes first, then unseen before seen even though seen sorts first by key,
        // and carol is absent. The showStories flags line up with userIds, and only the seen
        // user's flag is true.
        assertEquals(Arrays.asList(me, unseen, seen), bar.userIds);
        assertEquals(Arrays.asList(false, false, true), bar.showStories);
        // The expired entry is deleted from the database, not merely skipped in the bar.
        assertFalse("a story older than 24 h leaves the bar", exists("Story_LastTimestamp/" + old));
        StoriesAdapter.StoryViewHolder fresh = holder(1), viewed = holder(2);
        // The unseen bubble shows the unseen picture view and hides the other one; the viewed
        // bubble does the reverse.
        assertEquals(View.VISIBLE, fresh.storyPhotoUnseen.getVisibility());
        assertEquals(View.GONE, fresh.storyPhoto.getVisibility());
        assertEquals(View.VISIBLE, viewed.storyPhoto.getVisibility());
        assertEquals(View.GONE, viewed.storyPhotoUnseen.getVisibility());
        assertEquals(name(unseen), fresh.username.getText().toString());
        assertEquals(name(seen), viewed.usernameUnseen.getText().toString());

        // The tap passes both the user id and the bubble's adapter position, 1, to StoryActivity.
        holder(1).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(unseen, open.getStringExtra("userid"));
        assertEquals(1, open.getIntExtra("adapterindex", -1));
    }

    @Test
    public void ownBubbleAddsAStoryOrOffersToViewTheOneThereIs() {
        StoriesAdapter bar = startBar();
        StoriesAdapter.StoryViewHolder own = holder(0);
        // Without a story of its own, the own bubble is labelled add_story, and a tap opens the
        // image picker.
        assertEquals(home.getString(R.string.add_story), own.addStoryText.getText().toString());

        own.itemView.performClick();
        assertEquals(ImageLoadingUsus.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Uri cropped = Uri.parse("file:///data/story.jpg");
        // Calling the picker's static callback with a cropped uri forwards it to AddStoryActivity
        // under the "ImageUri" extra.
        ImageLoadingUsus.callback.onUploaded(cropped);
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddStoryActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(cropped, add.getParcelableExtra("ImageUri"));

        // Giving "me" a story and rebinding item 0 switches the label to your_story and hides the
        // plus. A tap then opens a dialog whose button1 starts StoryActivity for "me".
        lastStory(me, "s4", HOUR);
        bar.notifyItemChanged(0);
        settle(100);
        own = holder(0);
        assertEquals(home.getString(R.string.your_story), own.addStoryText.getText().toString());
        assertEquals(View.GONE, own.addStoryPlus.getVisibility());
        own.itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(me, view.getStringExtra("userid"));
    }

    @Test
    public void longPressOpensTheOptionsSheetForThatUser() {
        startBar();
        // A long press on the own bubble opens the sheet in mode 6; a long press on another user's
        // bubble opens it in mode 5, and that sheet offers open profile.
        holder(0).itemView.performLongClick();
        settle(100);
        app.billing.PostOptionsSheet own = sheet();
        assertEquals(6, own.mode);
        // The sheet is dismissed first because both sheets share the "optionmenu" tag, so the next
        // lookup has to find the new one.
        own.dismiss();
        settle(100);

        holder(1).itemView.performLongClick();
        settle(100);
        app.billing.PostOptionsSheet other = sheet();
        assertEquals(5, other.mode);
        other.getView().findViewById(R.id.openprofile_bottomsheet).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(unseen, profile.getStringExtra("SearchedUserid"));
    }

    @Test
    public void releasingALongPressOnAStoryOpensOnlyTheOptions() {
        startBar();
        // Drains every intent started during setup, so that the final null check sees only what
        // the touch release starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        View bubble = holder(1).itemView;
        long down = SystemClock.uptimeMillis();
        // The press is held at one point for longer than the long-press timeout, and then
        // released. The long press fires, and the release must not also count as a tap that opens
        // the story.
        bubble.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settle(ViewConfiguration.getLongPressTimeout() + 100);
        bubble.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        settle(100);

        assertNotNull(sheet());
        assertNull("no story opens behind the sheet", shadowOf(home).getNextStartedActivity());
    }

    private app.billing.PostOptionsSheet sheet() {
        // Both sheets are looked up under the same "optionmenu" tag.
        return (app.billing.PostOptionsSheet) home.getSupportFragmentManager().findFragmentByTag("optionmenu");
    }

    private static String name(String uid) {
        // The expected label is the username stored under the user's record in the backend.
        return snapshot("Users/" + uid + "/username").getValue(String.class);
    }

    private static boolean exists(String path) {
        return snapshot(path).exists();
    }
}

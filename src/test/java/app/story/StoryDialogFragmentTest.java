/*
 * Exercises StoryDialogFragment, a bottom sheet shown over a Robolectric Home that plays one
 * user's stories in order. setUp clears the fragment's static viewedStoryIds, signs up alice and
 * stores two stories that share one image, 1830 s and 60 s old. Each test signs up its viewer,
 * shows the sheet and waits for the image to decode. The main looper is advanced by hand to step
 * through the stories, and view counts are read back from the backend.
 */
package app.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.snapshot;

import android.os.Looper;
import android.view.View;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Stories.StoryActivityTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.model.Story;
import testsupport.Backend;

/** The story sheet: a user's stories one after another in a bottom sheet over Home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryDialogFragmentTest {

    private String alice;
    private ActivityController<Home> home;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // This static field outlives a single test, so it is cleared to stop one test's earlier
        // views from suppressing another test's count.
        StoryDialogFragment.viewedStoryIds = null;
        alice = Backend.signUp("alice");
        String image = StoryActivityTest.picture();
        long now = System.currentTimeMillis();
        // 1830 s is 30.5 minutes, which the sheet shows as "31 min ago".
        Backend.app().child("Story").child(alice).child("k1").setValue(new Story("k1", image, alice, now - 1830_000L, 0));
        Backend.app().child("Story").child(alice).child("k2").setValue(new Story("k2", image, alice, now - 60_000L, 0));
        Backend.idle();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    private StoryDialogFragment open() throws InterruptedException {
        home = Robolectric.buildActivity(Home.class).setup();
        Backend.idle();
        StoryDialogFragment sheet = new StoryDialogFragment(alice);
        sheet.show(home.get().getSupportFragmentManager(), "story");
        Backend.idle();
        awaitPicture(sheet);
        return sheet;
    }

    /** The picture is decoded on Glide's threads; once it is in, its listener starts the bar. */
    private static void awaitPicture(StoryDialogFragment sheet) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about 2 s). It idles on each pass so that Glide's
        // results, posted back to the main thread, can be applied.
        for (int i = 0; i < 100 && sheet.binding.image.getDrawable() == null; i++) {
            Thread.sleep(20);
            Backend.idle();
        }
        assertTrue("the picture is shown", sheet.binding.image.getDrawable() != null);
    }

    private static void pass(long millis) {
        // idleFor advances the paused main looper's clock and runs the tasks that fall due, so
        // story timing plays out without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void sheetStepsThroughTheStoriesCountingEachViewOnce() throws Exception {
        // The viewer signs up after alice and is not a moderator, so the delete button stays
        // hidden below.
        Backend.signUp("me");
        StoryDialogFragment sheet = open();
        assertEquals("alice", sheet.binding.username.getText().toString());
        assertEquals("31 min ago", sheet.binding.timestamp.getText().toString());
        // Opening the first story counts it at once, both on screen and in the stored views field.
        assertEquals("1", sheet.binding.viewCount.getText().toString());
        assertEquals(1L, views("k1"));
        assertEquals(View.GONE, sheet.binding.delete.getVisibility());

        // 8.5 s moves the sheet on to k2, whose picture must decode again before its timestamp is
        // checked.
        pass(8500);
        awaitPicture(sheet);
        assertEquals("2 min ago", sheet.binding.timestamp.getText().toString());
        assertEquals(1L, views("k2"));
        // Another 8.5 s passes the last story, and the sheet dismisses itself.
        pass(8500);
        assertFalse("after the last story the sheet closes", sheet.isAdded());

        // A fresh sheet in the same run shows k1 again but must not add to its stored count.
        StoryDialogFragment again = new StoryDialogFragment(alice);
        again.show(home.get().getSupportFragmentManager(), "story");
        Backend.idle();
        assertEquals("a story is counted once", 1L, views("k1"));
        assertEquals("1", again.binding.viewCount.getText().toString());
    }

    @Test
    public void moderatorDeletesTheShownStory() throws Exception {
        String me = Backend.signUp("mod");
        // A Moderators entry for the viewer makes the delete button visible.
        Backend.app().child("Moderators").child(me).setValue(true);
        StoryDialogFragment sheet = open();
        assertEquals(View.VISIBLE, sheet.binding.delete.getVisibility());
        // The delete removes only k1, the story on screen, and leaves k2 in place.
        sheet.binding.delete.performClick();
        Backend.idle();
        assertFalse(snapshot("Story/" + alice + "/k1").exists());
        assertTrue(snapshot("Story/" + alice + "/k2").exists());
    }

    private long views(String storyId) {
        return snapshot("Story/" + alice + "/" + storyId + "/views").getValue(Long.class);
    }
}

/*
 * Robolectric tests for StoryActivity, the viewer for one user's stories. setUp gives alice three
 * stories aged 25 h, 2 h and 1 h and builds Home, which tearDown destroys. open starts the viewer
 * for alice and waits until its first picture is shown; pass then moves the main looper's clock so
 * story timing can be tested. The tests cover deleting stories older than 24 h, eight seconds per
 * story, marking stories seen, tapping to open the profile or skip, and sending a reply as a
 * private message.
 */
package com.evrovan.media.odomamedia.Stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.snapshot;
import static testsupport.Backend.value;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.DataSnapshot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.chat.messaging.MessageSender;
import app.model.Story;
import testsupport.Backend;

/** Watching a user's stories and replying to them, opened from the story bar as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryActivityTest {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;
    private String alice, me;
    private ActivityController<Home> home;

    @Before
    public void setUp() throws IOException {
        Backend.reset();
        alice = Backend.signUp("alice");
        me = Backend.signUp("me");
        String image = picture();
        // k1 is older than 24 h and should be removed on open; k2 and k3 are the two shown, oldest
        // first.
        story("k1", image, 25 * HOUR);
        story("k2", image, 2 * HOUR);
        story("k3", image, HOUR);
        Backend.idle();
        home = Robolectric.buildActivity(Home.class).setup();
        Backend.idle();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    /** A small picture in the app's files, where the storage stand-in keeps uploads too. */
    public static String picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "story.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    private void story(String key, String image, long age) {
        // Each story is stored under its key with a timestamp "age" milliseconds in the past.
        Backend.app().child("Story").child(alice).child(key)
                .setValue(new Story(key, image, alice, System.currentTimeMillis() - age, 0));
    }

    private StoryActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class)
                .putExtra("userid", alice).putExtra("adapterindex", 1);
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
        // the picture is decoded on Glide's threads; its listener starts the bars on the main looper
        for (int i = 0; i < 100 && !story.firstShown; i++) {
            Thread.sleep(20);
            Backend.idle();
        }
        assertTrue("the first picture is shown", story.firstShown);
        return story;
    }

    private static void pass(long millis) {
        // idleFor moves the main looper's clock forward and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void viewerSeesRecentStoriesEightSecondsEachAndMarksThemSeen() throws Exception {
        StoryActivity story = open();

        // Opening deletes k1 and keeps two stories. Only k2, the one on screen, is marked as
        // viewed by "me".
        assertFalse("a story older than 24 h is deleted", exists("Story/" + alice + "/k1"));
        assertEquals(2, story.stories.size());
        assertEquals("alice", story.binding.username.getText().toString());
        assertEquals(View.VISIBLE, story.binding.messageWrapperStory.getVisibility());
        assertTrue(exists("StoryInteraction/k2/Views/" + me));
        assertFalse(exists("StoryInteraction/k3/Views/" + me));

        // After 7000 ms the first story is still showing; by 8500 ms the counter has moved to k3,
        // which is then marked seen. Each story therefore lasts between 7 and 8.5 s.
        pass(7000);
        assertEquals(0, story.counter);
        pass(1500);
        assertEquals(1, story.counter);
        assertTrue(exists("StoryInteraction/k3/Views/" + me));
        // A further 8500 ms passes the end of k3, the last story, so the screen finishes.
        pass(8500);
        assertTrue("the last story done, the screen closes", story.isFinishing());
    }

    @Test
    public void anOldLastStoryStillShowsTheRecentOnesAndOnlyOldOnesClose() throws Exception {
        // k4 is 26 h old and stored last; it is deleted while the two recent stories are still
        // shown.
        story("k4", picture(), 26 * HOUR);
        Backend.idle();
        StoryActivity story = open();
        assertEquals(2, story.stories.size());
        assertFalse(exists("Story/" + alice + "/k4"));

        // The user's own only story is 25 h old, so no recent story is left and the viewer closes
        // at once.
        Backend.app().child("Story").child(me).child("m1")
                .setValue(new Story("m1", picture(), me, System.currentTimeMillis() - 25 * HOUR, 0));
        Backend.idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class).putExtra("userid", me);
        StoryActivity own = Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
        Backend.idle();
        assertTrue("with no recent story the screen closes", own.isFinishing());
    }

    @Test
    public void tappingTheOwnerOpensTheProfileAndTappingThePictureSkips() throws Exception {
        StoryActivity story = open();
        // Tapping the owner's name area opens the search profile screen for alice.
        story.binding.nameEtcWrapperStory.performClick();
        Intent profile = shadowOf(story).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(alice, profile.getStringExtra("SearchedUserid"));

        // Tapping the picture skips to the next story, moving the counter from 0 to 1.
        story.binding.image.performClick();
        Backend.idle();
        assertEquals(1, story.counter);
    }

    @Test
    public void replyGoesToTheOwnerAsPrivateMessage() throws Exception {
        StoryActivity story = open();
        // While the reply field has focus the timer is held, so 9000 ms, longer than one story,
        // leaves the counter at 0.
        story.binding.storyTextSend.requestFocus();
        pass(9000);
        assertEquals("typing a reply holds the story", 0, story.counter);
        story.binding.storyTextSend.setText("nice one");
        story.findViewById(R.id.Story_btn_send).performClick();
        Backend.idle();

        // The chat key comes from MessageSender.chatIdFor for the sender and the owner.
        String chat = MessageSender.chatIdFor(me, alice);
        DataSnapshot messages = snapshot("Chats/" + chat);
        // One message with the reply text is stored. The reply also creates a ChatUebersicht
        // entry, sets alice's Chats_AnzahlNeue flag for the chat, shows the sent toast and clears
        // the field.
        assertEquals(1, messages.getChildrenCount());
        assertEquals("nice one", messages.getChildren().iterator().next().child("message").getValue());
        assertTrue(exists("ChatUebersicht/" + chat));
        assertEquals(Boolean.TRUE, value("Chats_AnzahlNeue/" + alice + "/" + chat));
        assertEquals(story.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("", story.binding.storyTextSend.getText().toString());
    }

    private static boolean exists(String path) {
        return snapshot(path).exists();
    }
}

/*
 * Robolectric tests for AddStoryActivity, which receives a cropped picture as its "ImageUri"
 * extra. setUp resets the backend, signs up "me" and builds Home, which tearDown destroys. open
 * starts the screen, taps add and idles the backend. The tests cover three outcomes. On success
 * the story is stored, Story_LastTimestamp and reputation are updated and the screen finishes.
 * When the download URL fails, or the upload itself fails, the wait dialog closes, a "failed"
 * toast shows, no story exists and the screen stays.
 */
package com.evrovan.media.odomamedia.Stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Backend.snapshot;
import static testsupport.Backend.value;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.DataSnapshot;

import java.io.File;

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

import app.model.Story;
import app.model.StoryView;
import testsupport.Backend;

/** Adding a story from the cropped picture the picker hands over. */
@RunWith(RobolectricTestRunner.class)
public class AddStoryActivityTest {

    private String me;
    private ActivityController<Home> home;

    @Before
    public void setUp() {
        Backend.reset();
        me = Backend.signUp("me");
        // the story bar that hands over the picture lives in Home, which also sets up Firebase
        home = Robolectric.buildActivity(Home.class).setup();
        Backend.idle();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    private AddStoryActivity open(String imageUri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddStoryActivity.class)
                .putExtra("ImageUri", Uri.parse(imageUri));
        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class, intent).setup().get();
        add.binding.addButton.performClick();
        Backend.idle();
        return add;
    }

    @Test
    public void addingUploadsThePictureAndPublishesTheStory() throws Exception {
        // Taken before the upload so that the stored timestamps can be checked as not earlier.
        long before = System.currentTimeMillis();
        AddStoryActivity add = open(StoryActivityTest.picture());

        DataSnapshot stories = snapshot("Story/" + me);
        assertEquals(1, stories.getChildrenCount());
        DataSnapshot entry = stories.getChildren().iterator().next();
        Story story = entry.getValue(Story.class);
        // A story's stored id equals the key it is saved under, and that key also appears in the
        // image URL's path.
        assertEquals(entry.getKey(), story.getStoryid());
        assertEquals(me, story.getUserid());
        assertEquals(add.imageUrl, story.getImageurl());
        assertTrue(Uri.parse(story.getImageurl()).getPath().contains(entry.getKey()));
        assertTrue((Long) story.getTimestamp() >= before);
        // Story_LastTimestamp holds the newest story's id and time for the story bar.
        StoryView last = snapshot("Story_LastTimestamp/" + me).getValue(StoryView.class);
        assertEquals(story.getStoryid(), last.getStoryid());
        assertTrue((Long) last.getLastTimestamp() >= before);
        // Publishing one story leaves the user's reputation at 5.
        assertEquals(5L, value("Users/" + me + "/reputation"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(add.isFinishing());
    }

    @Test
    public void failedDownloadUrlClosesTheWaitDialog() throws Exception {
        // open() is not used because it idles right after the click, which would let the upload be
        // reported before the stored file can be removed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddStoryActivity.class)
                .putExtra("ImageUri", Uri.parse(StoryActivityTest.picture()));
        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class, intent).setup().get();
        add.binding.addButton.performClick();
        // the upload is stored but not yet reported; its object is gone when the URL is asked for
        File folder = new File(add.getFilesDir(), "firebase-storage/Stories/" + me);
        // Polls up to 500 times at 10 ms, about 5 s, until a .jpg shows up in the user's storage
        // folder.
        for (int i = 0; i < 500 && (folder.list() == null || folder.list().length == 0
                || !folder.list()[0].endsWith(".jpg")); i++) {
            Thread.sleep(10);
        }
        // Deleting the stored object before idling makes the following download URL request fail.
        for (File stored : folder.listFiles()) assertTrue(stored.delete());
        Backend.idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast(add.getString(R.string.failed)));
        assertFalse(snapshot("Story/" + me).exists());
        assertFalse(add.isFinishing());
    }

    @Test
    public void failedUploadSaysSoAndKeepsTheScreen() {
        // The URI points at a file that does not exist, so the upload fails.
        AddStoryActivity add = open("file:///nowhere/missing.jpg");

        // The wait dialog was created for the upload and has since been dismissed.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotNull(wait);
        assertFalse(wait.isShowing());
        assertTrue(ShadowToast.showedToast(add.getString(R.string.failed)));
        assertFalse(snapshot("Story/" + me).exists());
        assertFalse(add.isFinishing());
    }
}

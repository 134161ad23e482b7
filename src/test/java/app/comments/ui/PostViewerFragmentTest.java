/*
 * Opens PostViewerFragment the way the inbox does: a NotificationClickListener runs for a
 * liked-your-post notification that carries the post id. The test then reads the fragment placed
 * in android.R.id.content. setUp signs up bob and anna and builds Home once. Each test writes its
 * post to Photo/<id> before open(), so the viewer's load finds it. The missing-post and null-id
 * cases skip that write.
 */
package app.comments.ui;

import static org.junit.Assert.*;
import static testsupport.Backend.settle;
import static testsupport.Backend.value;

import android.view.View;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.ServerValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.comments.ui2.LikeNotificationAdapter;
import app.comments.ui2.NotificationClickListener;
import app.comments.ui2.PostAdapter;
import app.model.Notification;
import app.model.Photo;
import app.ui.binding.PostCardBinding;
import testsupport.Backend;

/** The post viewer, opened as a tap on a post notification in the inbox opens it. */
@RunWith(RobolectricTestRunner.class)
public class PostViewerFragmentTest {

    private String bob;
    private ActivityController<Home> controller;

    @Before
    public void setUp() {
        Backend.reset();
        bob = Backend.signUp("bob");
        Backend.signUp("anna");
        controller = Robolectric.buildActivity(Home.class).setup();
        settle(100);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void viewerShowsThePostTakesAQuickCommentAndGoesBack() {
        // Post p1 by bob, with caption "hello", location "Rome" and 2 likes.
        Backend.app().child("Photo/p1").setValue(new Photo("p1", "hello", "Rome", bob, "", ServerValue.TIMESTAMP, 2, 0, 0, false, 0));
        PostViewerFragment viewer = open("p1");
        PostCardBinding menu = viewer.binding.postCard;
        assertEquals("hello", menu.caption.getText().toString());
        assertEquals("bob", menu.username.getText().toString());
        assertEquals("Rome", menu.location.getText().toString());
        assertEquals("2", menu.likeCount.getText().toString());
        assertEquals(View.GONE, viewer.binding.progressBar.getVisibility());
        assertEquals(View.VISIBLE, viewer.binding.contentLayout.getVisibility());

        // The quick-comment input is prefilled with one of PostAdapter.emojis; the emoji itself is
        // the assertion message.
        String emoji = menu.quickComment.commentInput.getText().toString();
        assertTrue(emoji, PostAdapter.emojis.contains(emoji));
        menu.quickComment.sendButton.performClick();
        settle(100);
        // Sending the emoji raises commentCount from 0 to 1, and the card shows the new count.
        assertEquals(1L, value("Photo/p1/commentCount"));
        assertEquals("1", menu.commentCount.getText().toString());

        viewer.binding.backButton.performClick();
        settle(100);
        assertFalse(viewer.isAdded());
    }

    @Test
    public void aDeletedPostShowsAnErrorInsteadOfTheCard() {
        // No Photo/gone entry exists, so an error toast shows and the progress bar stays visible.
        PostViewerFragment viewer = open("gone");
        assertEquals(controller.get().getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, viewer.binding.progressBar.getVisibility());
    }

    @Test
    public void anOldLayoutPostCountsTheCommentsInItsMap() {
        // An old-layout post keeps its comments as a map inside the post and has no commentCount,
        // so the viewer shows the map's size, 2.
        Map<String, Object> comments = new HashMap<>();
        comments.put("c1", "first");
        comments.put("c2", "second");
        Map<String, Object> old = new HashMap<>();
        old.put("photoID", "p1");
        old.put("userID", bob);
        old.put("caption", "old");
        old.put("timestamp", 1000L);
        old.put("comments", comments);
        Backend.app().child("Photo/p1").setValue(old);
        PostViewerFragment viewer = open("p1");
        assertEquals("old", viewer.binding.postCard.caption.getText().toString());
        assertEquals("2", viewer.binding.postCard.commentCount.getText().toString());
    }

    @Test
    public void theViewerComesBackAfterTheActivityIsRecreated() {
        Backend.app().child("Photo/p1").setValue(new Photo("p1", "hello", "Rome", bob, "", ServerValue.TIMESTAMP, 2, 0, 0, false, 0));
        open("p1");
        // recreate rebuilds the activity; the viewer must come back in the content container and
        // load the caption again.
        controller.recreate();
        settle(100);
        PostViewerFragment viewer = (PostViewerFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("hello", viewer.binding.postCard.caption.getText().toString());
    }

    @Test
    public void aViewerWithoutAPostIdShowsNothingAndDoesNotCrash() {
        // With a null post id the fragment still reaches the resumed state, but creates no view.
        PostViewerFragment viewer = open(null);
        assertTrue(viewer.isResumed());
        assertNull(viewer.getView());
    }

    @Test
    public void leavingTheViewerStopsTheQuickCommentTimer() {
        Backend.app().child("Photo/p1").setValue(new Photo("p1", "hello", "Rome", bob, "", ServerValue.TIMESTAMP, 2, 0, 0, false, 0));
        PostViewerFragment viewer = open("p1");
        // While the viewer is shown, refreshRunnable is queued on its handler; leaving must remove
        // it.
        assertTrue(viewer.handler.hasCallbacks(viewer.refreshRunnable));
        viewer.binding.backButton.performClick();
        settle(100);
        assertFalse(viewer.isAdded());
        assertFalse(viewer.handler.hasCallbacks(viewer.refreshRunnable));
    }

    private PostViewerFragment open(String postId) {
        Notification liked = new Notification(bob, "key___liked_your_post", postId, true, 0L, 0L);
        // The listener runs directly with a null view and an adapter over an empty list, as a
        // notification tap would run it.
        new NotificationClickListener(new LikeNotificationAdapter(controller.get(), new ArrayList<>()), liked).onClick(null);
        settle(100);
        return (PostViewerFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}

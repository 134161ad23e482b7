/*
 * Tests open the comments sheet from the feed card at adapter position 1, which shows post p1 by
 * bob. Comments are first written into PhotoInteraction/p1/Comments, as comment() does. open()
 * must run after that data is in place, since it builds Home and reads the feed at that moment.
 * Assertions read both the sheet's views and the backend paths the sheet writes: the comment map,
 * Photo/p1/commentCount, CommentLikes and Notifications. Dialogs are reached through Robolectric's
 * latest AlertDialog.
 */
package app.comments.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.settle;
import static testsupport.Backend.value;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.ServerValue;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.comments.ui2.CommentAdapter;
import app.comments.ui2.PostAdapter;
import app.home.ui.FeedFragment;
import app.model.Comment;
import app.model.Photo;
import testsupport.Backend;

/** The comments sheet opened from a feed card's comment area. */
@RunWith(RobolectricTestRunner.class)
public class CommentsSheetTest {

    private String bob;
    private String carl;
    private String anna;
    private ActivityController<Home> controller;
    private PostAdapter.PostViewHolder card;
    private CommentsSheet sheet;

    @Before
    public void setUp() {
        Backend.reset();
        bob = Backend.signUp("bob");
        carl = Backend.signUp("carl");
        anna = Backend.signUp("anna");
        // Post p1 by bob exists before any test opens the feed.
        Backend.app().child("Photo/p1").setValue(new Photo("p1", "hello", "", bob, "", ServerValue.TIMESTAMP, 0, 0, 0, false, 0));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void sheetShowsTheCountAndTheLast50CommentsAndSendsOneWithMentions() {
        // Zero-padding gives ids c00 to c50 that sort in creation order. With 51 comments the
        // sheet keeps the last 50, so the first one loaded is c01, not c00.
        for (int i = 0; i < 51; i++) comment(String.format("c%02d", i), bob, "comment " + i);
        // The count is set separately because comment() writes only the comment entry.
        Backend.app().child("Photo/p1/commentCount").setValue(51L);
        open();
        assertEquals("51 comments", sheet.binding.commentCountText.getText().toString());
        assertEquals(50, sheet.commentsAdapter.getItemCount());
        assertEquals("c01", sheet.comments.get(0).getCommentID());

        send("nice @carl");
        // 51 existing comments plus the one just sent make 52 entries.
        assertEquals(52, ((Map<?, ?>) value("PhotoInteraction/p1/Comments")).size());
        assertEquals(52L, value("Photo/p1/commentCount"));
        assertEquals("52 comments", sheet.binding.commentCountText.getText().toString());
        assertEquals("52", card.commentCount.getText().toString());
        assertEquals("nice @carl", sheet.comments.get(0).getText());
        assertEquals("", sheet.binding.commentInput.getText().toString());
        // anna, the last user signed up, is the one commenting. bob is notified as the post owner
        // and carl through the @carl mention.
        assertEquals(1, ((Map<?, ?>) value("Notifications/" + bob)).size());
        assertEquals(1, ((Map<?, ?>) value("Notifications/" + carl)).size());
    }

    @Test
    public void aCommentCanBeLikedRepliedToCopiedAndDeletedByItsAuthor() {
        comment("c1", anna, "my words");
        open();
        CommentAdapter.CommentViewHolder row = row(0);
        assertEquals("anna", row.usernameText.getText().toString());
        // The first tap writes anna's like and raises likeCount to 1; the second tap removes both.
        row.likeWrap.performClick();
        settle(100);
        assertEquals(true, value("PhotoInteraction/p1/CommentLikes/c1/" + anna));
        assertEquals(1L, value("PhotoInteraction/p1/Comments/c1/likeCount"));
        assertEquals("1", row.likeCountText.getText().toString());
        row.likeWrap.performClick();
        settle(100);
        assertNull(value("PhotoInteraction/p1/CommentLikes/c1/" + anna));
        assertEquals(0L, value("PhotoInteraction/p1/Comments/c1/likeCount"));

        row.replyText.performClick();
        assertEquals("@anna ", sheet.binding.commentInput.getText().toString());

        row.optionsButton.performClick();
        // In the options dialog, button1 copies the comment text to the clipboard.
        latestDialog().findViewById(R.id.button1).performClick();
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("my words", clipboard.getText().toString());

        row.optionsButton.performClick();
        // button3 asks for deletion and the confirmation's button2 deletes. The entry stays, with
        // its text blanked to an empty string.
        latestDialog().findViewById(R.id.button3).performClick();
        latestDialog().findViewById(R.id.button2).performClick();
        settle(100);
        assertEquals("", value("PhotoInteraction/p1/Comments/c1/text"));
        assertEquals(controller.get().getString(R.string.deleted_comment), row(0).postedText.getText().toString());
    }

    @Test
    public void aLikeKeepsTheLikesOthersGaveAfterTheSheetOpened() {
        comment("c1", bob, "words");
        open();
        // Another user's like, a higher count and an edited text all arrive after the sheet
        // opened. The like must build on them, taking the count from 1 to 2 and keeping "edited".
        Backend.app().child("PhotoInteraction/p1/CommentLikes/c1").child(carl).setValue(true);
        Backend.app().child("PhotoInteraction/p1/Comments/c1/likeCount").setValue(1L);
        Backend.app().child("PhotoInteraction/p1/Comments/c1/text").setValue("edited");
        settle(100);
        row(0).likeWrap.performClick();
        settle(100);
        assertEquals(2L, value("PhotoInteraction/p1/Comments/c1/likeCount"));
        assertEquals("edited", value("PhotoInteraction/p1/Comments/c1/text"));
    }

    @Test
    public void aCommentWhoseAuthorIsGoneShowsItsTextUnderDeletedUser() {
        // "ghost" has no user record, so the row keeps the text but shows the deleted-username
        // label.
        Backend.app().child("PhotoInteraction/p1/Comments/c1").setValue(new Comment("c1", "still here", "ghost", ServerValue.TIMESTAMP, 0L));
        open();
        assertEquals(controller.get().getString(R.string.deleted_username), row(0).usernameText.getText().toString());
        assertEquals("still here", row(0).postedText.getText().toString());
    }

    @Test
    public void sendingTooFastOrOfflineWritesNothingAndSaysWhy() {
        open();
        assertEquals(controller.get().getString(R.string.No_comments), sheet.binding.commentCountText.getText().toString());
        sheet.binding.commentInput.setText("one");
        // The first comment is sent without a settle; the second send follows at once and is
        // refused as too fast, with its text left in the input.
        sheet.binding.sendButton.performClick();
        send("two");
        assertEquals(controller.get().getString(R.string.YoureTooFast), title(latestDialog()));
        assertEquals("two", sheet.binding.commentInput.getText().toString());
        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next send fail with the no-network dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sheet.binding.sendButton.performClick();
        settle(100);
        assertEquals(controller.get().getString(R.string.no_network), title(latestDialog()));
        // Only "one" was written, so both the map size and the count stay at 1.
        assertEquals(1, ((Map<?, ?>) value("PhotoInteraction/p1/Comments")).size());
        assertEquals(1L, value("Photo/p1/commentCount"));
    }

    private void open() {
        controller = Robolectric.buildActivity(Home.class).setup();
        settle(100);
        FeedFragment feed = (FeedFragment) controller.get().getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getName());
        // The card for p1 sits at adapter position 1.
        card = (PostAdapter.PostViewHolder) feed.binding.postList.findViewHolderForAdapterPosition(1);
        card.commentWrapper.performClick();
        settle(100);
        // The sheet is added under the tag "ViewComments".
        sheet = (CommentsSheet) controller.get().getSupportFragmentManager().findFragmentByTag("ViewComments");
    }

    private void send(String text) {
        sheet.binding.commentInput.setText(text);
        sheet.binding.sendButton.performClick();
        settle(100);
    }

    private CommentAdapter.CommentViewHolder row(int position) {
        return (CommentAdapter.CommentViewHolder) sheet.binding.commentList.findViewHolderForAdapterPosition(position);
    }

    /** Writes a comment as PhotoActions.postComment does. */
    private static void comment(String id, String uid, String text) {
        Backend.app().child("PhotoInteraction/p1/Comments").child(id).setValue(new Comment(id, text, uid, ServerValue.TIMESTAMP, 0L));
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }
}

/*
 * Tests the feed in Home's first tab. Each test signs up bob and then anna in the test Backend,
 * writes posts under Photo, starts Home, and inspects FeedFragment's static posts list and the
 * PostAdapter view holders. The signed-in user is anna, who signed up last, so likes, shares,
 * comments and follows are written under her uid. Position 0 of the list is a PlaceholderItem
 * holding the story bar, so post cards start at position 1. After each action, settle runs pending
 * callbacks before the database is read back with value.
 */
package app.home.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.settle;
import static testsupport.Backend.value;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.ServerValue;

import java.lang.reflect.Field;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.comments.ui2.PostAdapter;
import app.comments.ui2.UsernameSpan;
import app.media.util.MediaUtils;
import app.model.Photo;
import app.model.PlaceholderItem;
import app.model.StoryView;
import testsupport.Backend;

/** The feed (Home's first tab) and the actions of its post cards, as a signed-in user uses them. */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    private String bob;
    private String anna;
    /**
     * Stays null until start runs, so tearDown only winds down a Home that a test actually
     * started.
     */
    private ActivityController<Home> controller;
    private Home home;
    private FeedFragment feed;

    @Before
    public void setUp() {
        Backend.reset();
        bob = Backend.signUp("bob");
        anna = Backend.signUp("anna");
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void feedShowsTheStoryBarAndPagesByKeyLoadingMoreAtTheEnd() {
        // Writes 16 posts, p00 to p15; the two-digit ids keep key order the same as numeric order.
        for (int i = 0; i < 16; i++) post(String.format("p%02d", i), bob, "post " + i, "");
        start();
        // The first page holds 15 items: the placeholder plus 14 posts ending at p13, so p14 and
        // p15 are left for the next page.
        assertEquals(15, FeedFragment.posts.size());
        assertTrue(FeedFragment.posts.get(0) instanceof PlaceholderItem);
        assertNotNull(card(0).storyRecycler);
        assertEquals("p13", ((Photo) FeedFragment.posts.get(14)).getPhotoID());
        assertEquals(View.GONE, feed.binding.noPostsLayout.getVisibility());

        RecyclerView list = feed.binding.postList;
        // Jumping to the last item and then scrolling 40 pixels further reaches the end of the
        // list, which must trigger the next page load.
        list.scrollToPosition(14);
        settle(100);
        list.smoothScrollBy(0, 40);
        settle(500);
        // There are now 17 items, because the remaining p14 and p15 were appended after p13.
        assertEquals(17, FeedFragment.posts.size());
        assertEquals("p15", ((Photo) FeedFragment.posts.get(16)).getPhotoID());
    }

    @Test
    public void feedDropsMutedAuthorsAndBrokenPostsAndShowsTheEmptyView() {
        // The muted list is saved before Home starts, so it is already in place when the feed
        // loads.
        MediaUtils.saveStringList(RuntimeEnvironment.getApplication(), "Feed_MutedUIDs",
                new ArrayList<>(Collections.singletonList(bob)));
        post("p1", bob, "muted", "");
        // p2 has only a userID and no other Photo fields, so it is a broken post.
        Backend.app().child("Photo/p2/userID").setValue(anna);
        start();
        // Both posts are dropped, and so is the placeholder, so the list is empty and the empty
        // view shows.
        assertEquals(0, FeedFragment.posts.size());
        assertEquals(View.VISIBLE, feed.binding.noPostsLayout.getVisibility());
    }

    @Test
    public void pullToRefreshLoadsNewPostsAtMostEveryFiveSeconds() throws InterruptedException {
        post("p1", bob, "first", "");
        start();
        post("p2", bob, "second", "");
        // Waiting past five seconds lets this first pull go through.
        Thread.sleep(5100);
        pull();
        // The list now holds the placeholder, p1 and p2.
        assertEquals(3, FeedFragment.posts.size());
        post("p3", bob, "third", "");
        // This pull comes right after the last one, so p3 is not loaded and the refresh indicator
        // is turned off anyway.
        pull();
        assertEquals("too soon after the last refresh", 3, FeedFragment.posts.size());
        assertFalse(feed.binding.swipeRefresh.isRefreshing());
    }

    @Test
    public void cardShowsAuthorBadgeTimePlaceEditedCaptionCountsAndImage() {
        Backend.app().child("verifiedusers").child(bob).setValue(true);
        StringBuilder caption = new StringBuilder("hi @anna");
        // Twelve extra lines make the caption long enough for the view-more control to appear.
        for (int i = 0; i < 12; i++) caption.append("\nline ").append(i);
        // The card should show 3, 2 and 1 as its like, comment and share counts and show the
        // edited label, all taken from the values given here.
        Backend.app().child("Photo").child("p1").setValue(new Photo("p1", caption.toString(), "Berlin", bob,
                "file:///nowhere.png", ServerValue.TIMESTAMP, 3, 2, 1, true, 0));
        start();
        PostAdapter.PostViewHolder card = card(1);
        assertEquals("bob", card.username.getText().toString());
        assertEquals(View.VISIBLE, card.verifiedBadge.getVisibility());
        assertTrue(card.timePosted.getText().length() > 0);
        assertEquals("Berlin", card.location.getText().toString());
        assertEquals(View.VISIBLE, card.editedLabel.getVisibility());
        // The first 8 characters, "hi @anna", carry exactly one UsernameSpan for the mention.
        assertEquals(1, ((Spanned) card.caption.getText()).getSpans(0, 8, UsernameSpan.class).length);
        assertEquals(View.VISIBLE, card.viewMoreText.getVisibility());
        // Tapping view-more expands the caption and hides the control.
        card.viewMoreText.performClick();
        assertEquals(View.GONE, card.viewMoreText.getVisibility());
        assertEquals("3", card.likeCount.getText().toString());
        assertEquals("2", card.commentCount.getText().toString());
        assertEquals("1", card.shareCount.getText().toString());
        // An image URL keeps the image area visible even when it cannot load; an empty image
        // string hides it, as the share test shows.
        assertEquals(View.VISIBLE, card.imageWrapper.getVisibility());
    }

    @Test
    public void tappingLikeLikesAndNotifiesTheOwnerThenUnlikes() {
        post("p1", bob, "hello", "");
        start();
        PostAdapter.PostViewHolder card = card(1);
        // One tap by anna stores her like, raises likeCount to 1, selects the heart, adds one
        // notification for bob naming anna as userid, and counts it in bob's TotalNotifiesCount.
        card.likeWrapper.performClick();
        settle(100);
        assertEquals(true, value("PhotoInteraction/p1/Likes/" + anna));
        assertEquals(1L, value("Photo/p1/likeCount"));
        assertEquals("1", card.likeCount.getText().toString());
        assertTrue(card.heartBang.isSelected());
        Map<?, ?> notes = (Map<?, ?>) value("Notifications/" + bob);
        assertEquals(1, notes.size());
        assertEquals(anna, ((Map<?, ?>) notes.values().iterator().next()).get("userid"));
        assertEquals(1L, value("UserEigenschaftenspeicher/" + bob + "/TotalNotifiesCount"));

        // A second tap removes the like entry and brings likeCount back to 0.
        card.likeWrapper.performClick();
        settle(100);
        assertNull(value("PhotoInteraction/p1/Likes/" + anna));
        assertEquals(0L, value("Photo/p1/likeCount"));
        assertFalse(card.heartBang.isSelected());
    }

    @Test
    public void likeCountNeverGoesBelowZeroAndOwnPostsMakeNoNotification() {
        // The post is anna's own, and her like is already stored while likeCount is still 0.
        post("p1", anna, "mine", "");
        Backend.app().child("PhotoInteraction/p1/Likes").child(anna).setValue(true);
        start();
        // The first tap unlikes, and the count stays at 0 instead of going to -1.
        card(1).likeWrapper.performClick();
        settle(100);
        assertEquals(0L, value("Photo/p1/likeCount"));
        // The second tap likes again, making the count 1; since the post is anna's own, no
        // notification path is created for her.
        card(1).likeWrapper.performClick();
        settle(100);
        assertEquals(1L, value("Photo/p1/likeCount"));
        assertNull(value("Notifications/" + anna));
    }

    @Test
    public void doubleTapOnCaptionOrImageLikesButNeverUnlikes() throws InterruptedException {
        post("p1", bob, "hello", "file:///nowhere.png");
        start();
        String myLike = "PhotoInteraction/p1/Likes/" + anna;
        doubleTap(card(1).caption);
        settle(100);
        assertEquals(true, value(myLike));
        // A single tap on the like button undoes the like made by the double tap.
        card(1).likeWrapper.performClick();
        settle(100);
        assertNull(value(myLike));
        for (int i = 0; i < 2; i++) {
            // The pause keeps each round's taps apart from the previous round's.
            Thread.sleep(450);
            doubleTap(card(1).postImage);
            settle(100);
            // The first double tap on the image likes the post; the second finds the like already
            // set and leaves it rather than toggling it off.
            assertEquals(true, value(myLike));
        }
        // The count ends at 1, so the repeated double tap did not count a second like.
        assertEquals(1L, value("Photo/p1/likeCount"));
    }

    @Test
    public void sharingATextPostSendsCaptionAndStoreLinkAndCountsOncePerUser() {
        post("p1", bob, "read this", "");
        start();
        PostAdapter.PostViewHolder card = card(1);
        // An empty image string hides the image area, so sharing takes the text route.
        assertEquals(View.GONE, card.imageWrapper.getVisibility());
        for (int i = 0; i < 2; i++) {
            card.shareWrapper.performClick();
            settle(100);
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.startsWith("\"read this\"") && text.contains("details?id=" + home.getPackageName()));
        }
        // Both shares open a chooser, but shareCount and the Shares entry record anna only once.
        assertEquals(1L, value("Photo/p1/shareCount"));
        assertEquals(true, value("PhotoInteraction/p1/Shares/" + anna));
        assertEquals("1", card.shareCount.getText().toString());
    }

    @Test
    public void sharingAnImagePostSendsThePictureAsPng() throws Exception {
        // A real 4x4 PNG in the app's files directory gives the share a readable image.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        post("p1", bob, "look", "file://" + picture.getAbsolutePath());
        start();
        card(1).shareWrapper.performClick();
        Intent chooser = null;
        // The chooser for an image post does not appear at once, so the test polls up to 200 times
        // at 25 ms each (about 5 s), running pending work on each pass.
        for (int i = 0; i < 200 && (chooser = shadowOf(home).getNextStartedActivity()) == null; i++) {
            Thread.sleep(25);
            settle(0);
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).getName().endsWith(".png"));
    }

    @Test
    public void followButtonOnACardFollowsTheAuthor() {
        post("p1", bob, "hello", "");
        start();
        PostAdapter.PostViewHolder card = card(1);
        // The follow button shows on a post by another user.
        assertEquals(View.VISIBLE, card.followButton.getVisibility());
        card.followButton.performClick();
        settle(100);
        assertEquals(true, value("Following/" + anna + "/" + bob));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void quickCommentFromTheCardWithAnEmojiSuggestion() {
        post("p1", bob, "hello", "");
        post("p2", bob, "other", "");
        start();
        card(2).quickReload.performClick();
        PostAdapter.PostViewHolder card = card(1);
        // With the field empty, reload fills it with one of PostAdapter.emojis.
        card.quickEditText.setText("");
        card.quickReload.performClick();
        String emoji = card.quickEditText.getText().toString();
        assertTrue(emoji, PostAdapter.emojis.contains(emoji));
        // Send writes the emoji as a comment under PhotoInteraction/p1/Comments, raises
        // commentCount to 1, clears the field and notifies bob once.
        card.quickSend.performClick();
        settle(100);
        Map<?, ?> comments = (Map<?, ?>) value("PhotoInteraction/p1/Comments");
        assertEquals(emoji, ((Map<?, ?>) comments.values().iterator().next()).get("text"));
        assertEquals(1L, value("Photo/p1/commentCount"));
        assertEquals("1", card.commentCount.getText().toString());
        assertEquals("", card.quickEditText.getText().toString());
        assertEquals(1, ((Map<?, ?>) value("Notifications/" + bob)).size());
    }

    @Test
    public void postsLoadOnlyAfterEveryRecentStoryHasBeenLookedUp() {
        long now = System.currentTimeMillis();
        // a recent story first by key, then an old one as the last child
        Backend.app().child("Story_LastTimestamp/a-recent").setValue(new StoryView("s1", now - 3600_000L));
        Backend.app().child("Story_LastTimestamp/z-old").setValue(new StoryView("s2", now - 25 * 3600_000L));
        Backend.idle();
        // The story lists start with anna's entry so that anything the listener adds can be seen
        // after it.
        FeedFragment.storyKeys = new ArrayList<>(Collections.singletonList(anna));
        FeedFragment.storyFlags = new ArrayList<>(Collections.singletonList(false));
        List<List<String>> keysAtLoad = new ArrayList<>();
        // This FeedFragment's loadPosts only records a copy of storyKeys at each call.
        FeedFragment probe = new FeedFragment() {
            @Override
            public void loadPosts(boolean force) {
                keysAtLoad.add(new ArrayList<>(FeedFragment.storyKeys));
            }
        };
        new StoryQueryListener(probe, true, new ArrayList<>()).onDataChange(Backend.snapshot("Story_LastTimestamp"));
        settle(100);
        // loadPosts ran exactly once, and by then a-recent had been added after anna while the
        // 25-hour-old z-old had not.
        assertEquals(Collections.singletonList(Arrays.asList(anna, "a-recent")), keysAtLoad);
    }

    @Test
    public void theQuickCommentTimerMovesToANewAdapterAndStopsWhenTheFeedIsLeft() throws InterruptedException {
        // firstRun is set before start, and the first adapter is then expected to have
        // autoEmojiTask queued on its handler.
        PostAdapter.firstRun = true;
        post("p1", bob, "hello", "");
        start();
        PostAdapter first = FeedFragment.adapter;
        assertTrue(first.handler.hasCallbacks(first.autoEmojiTask));

        // refreshStories(true) puts a new adapter in FeedFragment.adapter, and the old adapter's
        // task must then be removed from its handler.
        feed.refreshStories(true);
        settle(100);
        PostAdapter second = FeedFragment.adapter;
        assertNotSame(first, second);
        assertFalse("the replaced adapter's timer stopped", first.handler.hasCallbacks(first.autoEmojiTask));
        assertTrue(second.handler.hasCallbacks(second.autoEmojiTask));

        Thread.sleep(200); // Home ignores tab taps within 150 ms of the last switch
        // Switching to the profile tab leaves the feed, which must also remove the second
        // adapter's pending task.
        home.findViewById(R.id.profile).performClick();
        settle(100);
        assertFalse("the left feed's timer stopped", second.handler.hasCallbacks(second.autoEmojiTask));
    }

    // ---- helpers ----

    /** Writes a post as PostActivity does. */
    static void post(String id, String uid, String caption, String image) {
        // ServerValue.TIMESTAMP lets the backend fill in the time; the post has zero counts, an
        // empty location and is not edited, and idle flushes the write.
        Backend.app().child("Photo").child(id).setValue(new Photo(id, caption, "", uid, image,
                ServerValue.TIMESTAMP, 0, 0, 0, false, 0));
        Backend.idle();
    }

    private void start() {
        // setup runs the activity through create, start and resume; settle lets the first feed
        // load finish before the fragment is looked up by its class-name tag.
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        settle(100);
        feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getName());
    }

    private PostAdapter.PostViewHolder card(int position) {
        // Returns null when that position has not been laid out.
        return (PostAdapter.PostViewHolder) feed.binding.postList.findViewHolderForAdapterPosition(position);
    }

    /** A pull on the list: SwipeRefreshLayout hands it to the listener the feed set. */
    private void pull() {
        try {
            // The listener is read from SwipeRefreshLayout's private mListener field, so onRefresh
            // runs without simulating a swipe gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.binding.swipeRefresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be reached, the test fails with the reflection error as the
            // cause.
            throw new AssertionError(e);
        }
        // settle(1000) gives the reload time to finish.
        settle(1000);
    }

    static void doubleTap(View view) {
        // Sends two down/up pairs at (5,5), each 50 ms long and 100 ms apart, which is well within
        // Android's usual double-tap timeout, with times taken from the uptime clock that
        // MotionEvent uses.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}

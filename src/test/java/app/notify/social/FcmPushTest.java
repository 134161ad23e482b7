/*
 * Tests pushes sent when a second signed-in user likes, comments on or follows bob's post p1, or
 * messages bob, by reading each push's JSON body from a MockWebServer that answers every request
 * with a success body. setUp points fcm.url at that server, sends the store check to a refusing
 * port, clears FcmClient.client, and stores bob's token and post. Every activity started is kept
 * in started so tearDown can destroy it. push waits up to 5 s for the next request and checks that
 * it is a POST to /fcm/send.
 */
package app.notify.social;

import static org.junit.Assert.*;
import static testsupport.Backend.settle;
import static testsupport.Backend.value;

import android.content.Intent;

import app.comments.ui2.PostAdapter;
import app.fcm.api.FcmClient;
import app.home.ui.FeedFragment;
import app.model.NotificationSettings;
import app.model.Photo;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Backend;

/** Pushes the app posts to the FCM server (a local MockWebServer here) when one user acts on another. */
@RunWith(RobolectricTestRunner.class)
public class FcmPushTest {

    private final MockWebServer fcm = new MockWebServer();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private String bob;

    @Before
    public void setUp() throws Exception {
        fcm.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"success\":1}");
            }
        });
        fcm.start();
        Backend.reset();
        System.setProperty("fcm.url", fcm.url("/").toString());
        System.setProperty("store.url", "http://127.0.0.1:1/"); // Home's update check: refused at once
        FcmClient.client = null;
        bob = Backend.signUp("bob");
        // This is the token that the "to" field of each push should carry.
        Backend.app().child("Tokens").child(bob).setValue("token-bob");
        Backend.app().child("Photo").child("p1").setValue(new Photo("p1", "hi", "", bob, "",
                ServerValue.TIMESTAMP, 0, 0, 0, false, 0));
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        FcmClient.client = null;
        fcm.shutdown();
    }

    @Test
    public void likeReachesTheOwnersTokenWithTheTextInTheirLanguage() throws Exception {
        Backend.app().child("UserSettings").child(bob).child("LanguageCode").setValue("en");
        // With LanguageCode set to en, both the notification and data titles are in English.
        likeAs("anna", 1);
        JsonObject push = push();
        assertEquals("token-bob", push.get("to").getAsString());
        assertEquals("anna liked your post", push.getAsJsonObject("notification").get("title").getAsString());
        assertEquals("anna liked your post", push.getAsJsonObject("data").get("title").getAsString());
    }

    @Test
    public void mutedLikesSendNothing() throws Exception {
        // These settings turn off like pushes for bob, so no request reaches the server within a
        // second.
        settings(new NotificationSettings(true, false, false, true, true));
        likeAs("anna", 1);
        assertNull(fcm.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void collapsedSendsOneUnreadPushUntilTheInboxIsRead() throws Exception {
        settings(new NotificationSettings(true, true, true, true, true));
        // bob's GlobalChat_UnreadNotifications marker starts set.
        DatabaseReference marker = Backend.app().child("Notifications/GlobalChat_UnreadNotifications").child(bob);
        marker.setValue(true);
        Home home = start(Home.class, null);
        Thread.sleep(200); // Home ignores tab taps within 150 ms of the last switch
        // Opening the likes tab in this Home, signed in as bob, reads the inbox and must clear the
        // marker.
        home.findViewById(R.id.likes___bottomnav).performClick();
        settle(100);
        assertNull(value(marker));

        likeAs("anna", 3); // like, unlike, like again
        JsonObject push = push();
        // bob's Home stored his token anew, so the expected value is read back from Tokens instead
        // of being the literal token-bob.
        assertEquals("the token bob's Home stored", value(Backend.app().child("Tokens").child(bob)), push.get("to").getAsString());
        assertEquals("You have new likes and comments", push.getAsJsonObject("data").get("body").getAsString());
        // Only the first like sends a push, with a generic body, and it sets the marker again; the
        // later taps send nothing while the marker is set.
        assertNull("one push while the marker is set", fcm.takeRequest(1, TimeUnit.SECONDS));
        assertEquals(true, value(marker));
    }

    @Test
    public void chatMessagePushHasTheLocalizedTitle() throws Exception {
        Backend.signUp("anna");
        // Home.username is set directly because no Home runs as anna in this test; the title is
        // built from it.
        Home.username = "anna";
        // The userid extra names bob as the chat partner, so his token receives the message.
        MessageActivity chat = start(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("userid", bob));
        chat.binding.messageInput.setText("hello");
        chat.binding.sendButton.performClick();
        settle(100);
        JsonObject push = push();
        assertEquals("token-bob", push.get("to").getAsString());
        assertEquals("New message from anna", push.getAsJsonObject("notification").get("title").getAsString());
        assertEquals("hello", push.getAsJsonObject("data").get("body").getAsString());
    }

    @Test
    public void aLikePushInTheOwnersLanguageLeavesTheSendersLocale() throws Exception {
        // bob reads German while the sender's Home stays in English.
        Backend.app().child("UserSettings").child(bob).child("LanguageCode").setValue("de");
        likeAs("anna", 1);
        push();
        assertSendersLocaleKept();
    }

    @Test
    public void aCommentPushInTheOwnersLanguageLeavesTheSendersLocale() throws Exception {
        Backend.app().child("UserSettings").child(bob).child("LanguageCode").setValue("de");
        PostAdapter.PostViewHolder card = cardAs("anna");
        card.quickEditText.setText("nice");
        card.quickSend.performClick();
        settle(100);
        push();
        assertSendersLocaleKept();
    }

    @Test
    public void aFollowPushInTheOwnersLanguageLeavesTheSendersLocale() throws Exception {
        Backend.app().child("UserSettings").child(bob).child("LanguageCode").setValue("de");
        cardAs("anna").followButton.performClick();
        settle(100);
        push();
        assertSendersLocaleKept();
    }

    /** The sender's Home still has its own (English) locale after building a push in German. */
    private void assertSendersLocaleKept() {
        // The last started controller belongs to the sender's Home.
        Home home = (Home) started.get(started.size() - 1).get();
        assertEquals("en", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** A new user signs up, opens Home and taps like on bob's post in the feed the given number of times. */
    private void likeAs(String name, int taps) {
        PostAdapter.PostViewHolder card = cardAs(name);
        for (int i = 0; i < taps; i++) {
            card.likeWrapper.performClick();
            settle(100);
        }
    }

    /** A new user signs up, opens Home and gets bob's post card in the feed. */
    private PostAdapter.PostViewHolder cardAs(String name) {
        // Signing up after bob makes this user the one acting in the new Home.
        Backend.signUp(name);
        Home home = start(Home.class, null);
        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getName());
        // Position 1 is the first post card, which here is p1.
        return (PostAdapter.PostViewHolder) feed.binding.postList.findViewHolderForAdapterPosition(1);
    }

    private JsonObject push() throws InterruptedException {
        RecordedRequest request = fcm.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no push reached the FCM server", request);
        assertEquals("POST /fcm/send HTTP/1.1", request.getRequestLine());
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    private void settings(NotificationSettings settings) {
        Backend.app().child("UserSettings").child(bob).child("NotificationSettings").setValue(settings);
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // Each controller is recorded so tearDown can destroy it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        settle(100);
        return c.get();
    }
}

/*
 * Exercises MessageActivity for a private chat between two signed-up users, anna and bob, and for
 * the global chat, checking both the screen and the database paths the chat writes. setUp signs up
 * both users and leaves bob signed in, so most tests act as bob with anna as the partner. signIn
 * switches the current user, and open builds a fresh screen, each one recorded so tearDown can
 * close it. Touch helpers build MotionEvents for a long press, a double tap and a swipe. settle
 * and waitFor let queued work finish, and capturePushes records push requests instead of sending
 * them.
 */
package com.evrovan.media.odomamedia.Messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.settle;
import static testsupport.Backend.value;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.actions.ChatMessageAdapter;
import app.chat.messaging.MessageSender;
import app.chat.messaging.SendCallback;
import app.chat.model.SenderChatMessage;
import app.fcm.api.FcmClient;
import app.model.ChatPrivateMessage;
import app.model.ChatSystemMessage;
import app.model.NewMessagesItem;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.ChatSettings;
import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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

import testsupport.Backend;

/** A private chat and the global chat, as two signed-up users use them. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** Push requests handed to the FCM client (captured, never sent). */
    public static final List<String> pushes = new CopyOnWriteArrayList<>();

    /**
     * Uids and emails from setUp. chatId comes from MessageSender.chatIdFor, so it matches the key
     * the sender writes under whichever way the uids sort.
     */
    private String anna, annaMail, bob, bobMail, chatId;
    /**
     * The screen opened most recently. open overwrites it, so tests pause it before switching to
     * the other user.
     */
    private ActivityController<MessageActivity> controller;
    /**
     * Every screen opened during the test, so tearDown can destroy any that is still alive, not
     * just the last one.
     */
    private final List<ActivityController<MessageActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.reset();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        anna = Backend.signUp("anna");
        annaMail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        bob = Backend.signUp("bob");
        bobMail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        // Home.username is static and is the name the chat code sends under in these tests. It is
        // set to bob because bob signed up last and is signed in; tests that act as anna set it
        // again.
        Home.username = "bob";
        chatId = MessageSender.chatIdFor(anna, bob);
        capturePushes();
    }

    @After
    public void tearDown() {
        for (ActivityController<MessageActivity> screen : opened) {
            // Screens already destroyed, such as the one sendAs uses, are skipped. The rest go
            // through pause, stop and destroy in lifecycle order.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        // Clears the static client capturePushes set, so it does not carry into other test
        // classes.
        FcmClient.client = null;
    }

    @Test
    public void textGoesToBothListsAndCountsUnreadUntilThePartnerOpensTheChat() throws Exception {
        // anna gets a device token, so each message bob sends should produce one captured push
        // request.
        Backend.app().child("Tokens").child(anna).setValue("token-anna");
        MessageActivity chat = open(anna, null);
        send(chat, "hello");
        send(chat, "again");

        assertEquals("hello", chat.messages.get(0).getMessage());
        assertEquals("again", value("ChatUebersicht/" + chatId + "/lastMessage"));
        // Which counter is anna's depends on uid order: the smaller uid is User1. For example, if
        // anna's uid sorts before bob's, her count is countNewMessagesUser1.
        String annaCount = anna.compareTo(bob) < 0 ? "countNewMessagesUser1" : "countNewMessagesUser2";
        assertEquals(2L, value("ChatUebersicht/" + chatId + "/" + annaCount));
        // Only the sign of anna's list entry is checked, not its value.
        assertTrue((Long) value("ChatUebersichtListe/" + anna + "/" + chatId) < 0);
        assertNotNull(value("ChatUebersichtListe/" + bob + "/" + chatId));
        assertEquals(true, value("Chats_AnzahlNeue/" + anna + "/" + chatId));
        // View type 1 marks an own message. The last item in chatItems is the newest message.
        assertEquals("own message on the right", 1, chat.adapter.getItemViewType(chat.chatItems.size() - 1));
        // Pushes arrive asynchronously, so the test polls until both requests are captured.
        waitFor(() -> pushes.size() == 2);

        // pause() returns the same controller. It is kept as bobs so bob's screen can be resumed
        // at the end.
        ActivityController<MessageActivity> bobs = controller.pause();
        signIn(annaMail);
        // anna opens with new_messages set to 2. A NewMessagesItem at index 1 must report 2 new
        // messages, and index 2 is bob's message shown as a partner row, view type 0. Opening must
        // reset anna's counter to -1 and clear her Chats_AnzahlNeue node.
        MessageActivity annas = open(bob, "2");
        assertTrue(annas.chatItems.get(1) instanceof NewMessagesItem);
        assertEquals(annas.getString(R.string.x_new_messages, 2), ((NewMessagesItem) annas.chatItems.get(1)).getText());
        assertEquals(0, annas.adapter.getItemViewType(2));
        assertEquals(-1L, value("ChatUebersicht/" + chatId + "/" + annaCount));
        assertNull(value("Chats_AnzahlNeue/" + anna));
        controller.pause();
        signIn(bobMail);
        // bob's screen is resumed only after switching back to bob. Its last item must then be a
        // system message showing that anna saw the chat.
        bobs.resume();
        settle(100);
        assertTrue("bob sees it was seen", chat.chatItems.get(chat.chatItems.size() - 1) instanceof ChatSystemMessage);
    }

    @Test
    public void aBlockFromTheHeaderMenuRefusesThePartnersMessagesAndCanBeUndone() {
        signIn(annaMail);
        MessageActivity annas = open(bob, null);
        // toggleBlock opens the header menu, taps block and confirms, which must write
        // BlockedUsers/anna/bob and show the blocked toast.
        toggleBlock(annas);
        assertEquals(true, value("BlockedUsers/" + anna + "/" + bob));
        assertEquals(annas.getString(R.string.userblocked), ShadowToast.getTextOfLatestToast());
        annas.binding.menuButton.performClick();
        settle(100);
        // The same header menu also leads to ChatSettings.
        menu(annas).findViewById(R.id.bottomsheet_chatsettings).performClick();
        assertEquals(ChatSettings.class.getName(), shadowOf(annas).getNextStartedActivity().getComponent().getClassName());
        controller.pause();

        signIn(bobMail);
        MessageActivity bobs = open(anna, null);
        // While blocked, bob's send must be refused with a toast. No Chats node may exist for the
        // pair, and the text stays in the input.
        send(bobs, "let me in");
        assertEquals(bobs.getString(R.string.you_are_blocked), ShadowToast.getTextOfLatestToast());
        assertNull(value("Chats/" + chatId));
        assertEquals("let me in", bobs.binding.messageInput.getText().toString());
        controller.pause();

        signIn(annaMail);
        // A second toggle from anna must remove her whole BlockedUsers node, because bob was her
        // only block.
        toggleBlock(open(bob, null));
        assertNull(value("BlockedUsers/" + anna));
    }

    @Test
    public void aPickedImageIsUploadedWithProgressAndSentAsAPhoto() throws Exception {
        MessageActivity chat = open(anna, null);
        // The attach button opens ImageLoadingUsus to pick and crop an image.
        chat.binding.attachButton.performClick();
        assertEquals(ImageLoadingUsus.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        File picked = new File(chat.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The static upload callback is called directly with a three-byte file in the cache
        // directory. A progress dialog must show until the photo message arrives.
        ImageLoadingUsus.callback.onUploaded(Uri.fromFile(picked));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The upload completes asynchronously, so the test polls. Afterwards the message's image
        // URL ends in .jpg, and the overview's last message is the localized photo label, not the
        // URL.
        waitFor(() -> chat.messages.size() == 1);
        assertTrue(chat.messages.get(0).getImageURL().endsWith(".jpg"));
        assertEquals(chat.getString(R.string.photo), value("ChatUebersicht/" + chatId + "/lastMessage"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void longPressRepliesMentionsAndCopiesAndASwipeReplies() {
        // sendAs signs in as anna, sends to bob and switches back to bob, so bob opens the chat
        // with anna's message already in it at position 1.
        sendAs(annaMail, bob, "how are you?");
        MessageActivity chat = open(anna, null);
        // In these tests the long-press dialog's buttons are: button1 copies, button2 replies,
        // button3 mentions, and button4 deletes, with button2 then confirming.
        longPress(holder(chat, 1).messageText);
        clickDialogButton(R.id.button2);
        assertEquals(View.VISIBLE, chat.binding.replyLayout.getVisibility());
        assertEquals("how are you?", chat.binding.replyPreviewText.getText().toString());
        send(chat, "fine");
        // The quoted text travels with the sent message, and the reply bar hides once it is sent.
        assertEquals("how are you?", chat.messages.get(1).getReplyMessage());
        assertEquals(View.GONE, chat.binding.replyLayout.getVisibility());

        longPress(holder(chat, 1).messageText);
        clickDialogButton(R.id.button3);
        // A mention inserts @, the sender's username and a trailing space.
        assertEquals("@anna ", chat.binding.messageInput.getText().toString());
        longPress(holder(chat, 1).messageText);
        clickDialogButton(R.id.button1);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("how are you?", clipboard.getText().toString());

        // A right swipe on the same row must arm a reply just as the long-press option does.
        swipeRight(chat.binding.messageList, holder(chat, 1).itemView);
        assertEquals(View.VISIBLE, chat.binding.replyLayout.getVisibility());
        assertEquals("how are you?", chat.binding.replyPreviewText.getText().toString());
    }

    @Test
    public void doubleTapLikesAPartnersMessageOnceAndNeverAnOwnOne() {
        sendAs(annaMail, bob, "like me");
        MessageActivity chat = open(anna, null);
        send(chat, "mine");
        String liked = chat.messages.get(0).getMessageID();
        // Two double taps, each followed by 500 ms of settling, on anna's message must still count
        // only one like from bob.
        for (int i = 0; i < 2; i++) {
            doubleTap(holder(chat, 1).messageText);
            settle(500);
        }
        assertEquals(1L, value("Chats/" + chatId + "/" + liked + "/countLikes"));
        assertEquals(true, value("ChatInteraction/MessageLikes/" + liked + "/" + bob));
        assertEquals("1", holder(chat, 1).likeCount.getText().toString());

        // Position 2 is bob's own message. Double-tapping it must leave its like count at 0.
        doubleTap(holder(chat, 2).messageText);
        settle(500);
        assertEquals(0L, value("Chats/" + chatId + "/" + chat.messages.get(1).getMessageID() + "/countLikes"));
    }

    @Test
    public void deletingAnOwnMessageBlanksItAndShowsDeleted() {
        MessageActivity chat = open(anna, null);
        send(chat, "oops");
        longPress(holder(chat, 1).messageText);
        // Deleting must empty the stored message text, while the row shows the deleted label.
        clickDialogButton(R.id.button4);
        clickDialogButton(R.id.button2);
        settle(100);

        String id = chat.messages.get(0).getMessageID();
        assertEquals("", value("Chats/" + chatId + "/" + id + "/message"));
        assertTrue(holder(chat, 1).messageText.getText().toString().contains(chat.getString(R.string.deleted_message)));
    }

    @Test
    public void typingIsSharedAndTheHeaderShowsThePartnersState() {
        MessageActivity chat = open(anna, null);
        assertEquals("anna", chat.binding.nameText.getText().toString());
        // A single typed character must set bob's isTyping flag for this chat.
        chat.binding.messageInput.setText("h");
        settle(100);
        assertEquals(true, value("Chats_TypingInfo/" + chatId + "/" + bob + "/isTyping"));

        // When anna types, the indicator shows, and the last chat item is still a message, not a
        // typing entry.
        Backend.app().child("Chats_TypingInfo").child(chatId).child(anna).child("isTyping").setValue(true);
        settle(100);
        assertEquals(View.VISIBLE, chat.binding.typingIndicator.getVisibility());
        assertTrue(chat.chatItems.get(chat.chatItems.size() - 1) instanceof ChatPrivateMessage);

        Backend.app().child("onlinestatus").child(anna).setValue(true);
        settle(100);
        assertEquals(chat.getString(R.string.formatted_online), chat.binding.statusText.getText().toString());
        // lastseen is set one hour back (3600000 ms) before onlinestatus goes false. The status
        // must then start with the lower-cased last-seen label.
        Backend.app().child("lastseen").child(anna).setValue(System.currentTimeMillis() - 3600000L);
        Backend.app().child("onlinestatus").child(anna).setValue(false);
        settle(100);
        assertTrue(chat.binding.statusText.getText().toString().startsWith(chat.getString(R.string.last_seen).toLowerCase()));
    }

    @Test
    public void globalChatCountsMessagesNotifiesMentionsAndShowsSenders() throws Exception {
        Backend.app().child("Tokens").child(anna).setValue("token-anna");
        // bob is marked verified, so anna must see the verified badge on his row later.
        Backend.app().child("verifiedusers").child(bob).setValue(true);
        MessageActivity chat = open("GLOBAL_CHAT_ID", null);
        // In the global chat the typist's username, not the uid, goes into the single
        // GlobalChat/isTyping field.
        chat.binding.messageInput.setText("hi @anna");
        settle(100);
        assertEquals("bob", value("GlobalChat/isTyping"));
        // One message must raise GlobalChat's MessageCount and the Chats_Info count to 1 and set
        // bob's own LastMessageCount to 1. The @anna mention adds exactly one Notifications entry
        // for anna and one push.
        send(chat, "hi @anna");

        assertEquals(bob, ((SenderChatMessage) chat.messages.get(0)).getSenderUID());
        assertEquals(1L, value("GlobalChat/MessageCount"));
        assertEquals(1L, value("Chats_Info/GLOBAL_CHAT_ID/MessagesCount"));
        assertEquals("hi @anna", value("Chats_Info/GLOBAL_CHAT_ID/lastMessage"));
        assertEquals(bob, value("Chats_Info/GLOBAL_CHAT_ID/lastMessageUID"));
        assertEquals("the sender has read it", 1L, value("GlobalChat/" + bob + "/LastMessageCount"));
        assertEquals(1, ((Map<?, ?>) value("Notifications/" + anna)).size());
        waitFor(() -> pushes.size() == 1);
        controller.pause();

        signIn(annaMail);
        Home.username = "anna";
        // anna opens with one new message, and her LastMessageCount must catch up to 1. Position 2
        // is bob's message, shown as a partner row with his name and badge.
        MessageActivity annas = open("GLOBAL_CHAT_ID", "1");
        assertEquals(1L, value("GlobalChat/" + anna + "/LastMessageCount"));
        ChatMessageAdapter.MessageViewHolder row = holder(annas, 2);
        assertEquals(0, row.viewType);
        assertEquals("bob", row.senderNameText.getText().toString());
        assertEquals(View.VISIBLE, row.verifiedBadge.getVisibility());
        // The typing field must end up as an empty string. It is polled because it changes after a
        // delay.
        waitFor(() -> "".equals(value("GlobalChat/isTyping")));
    }

    @Test
    public void aSwipeReleasedWhileTheListChangesSpringsBack() {
        sendAs(annaMail, bob, "how are you?");
        MessageActivity chat = open(anna, null);
        // anna's typing flag for this chat is the trigger. It is set to false first so that
        // setting it to true later is a change the listener sees.
        DatabaseReference typing = Backend.app().child("Chats_TypingInfo").child(chatId).child(anna).child("isTyping");
        typing.setValue(false);
        Backend.idle();
        // The release goes through letGo. A temporary listener dispatches the up event inside the
        // callback for typing becoming true, so the list changes and the swipe ends in the same
        // pass.
        swipeRight(chat.binding.messageList, holder(chat, 1).itemView, up -> {
            // the finger lifts just as the partner starts typing, before the list is laid out again
            ValueEventListener release = new ValueEventListener() {
                @Override public void onDataChange(DataSnapshot snapshot) {
                    if (Boolean.TRUE.equals(snapshot.getValue())) chat.binding.messageList.dispatchTouchEvent(up);
                }
                @Override public void onCancelled(DatabaseError error) { }
            };
            typing.addValueEventListener(release);
            Backend.idle();
            typing.setValue(true);
            Backend.idle();
            // The listener is removed so later typing changes cannot dispatch the same event
            // again.
            typing.removeEventListener(release);
        });
        // No reply may be armed, so the preview stays empty.
        assertEquals("", chat.binding.replyPreviewText.getText().toString());
    }

    @Test
    public void aLikeKeepsTheLikesThatLandedSinceTheRowWasBound() {
        sendAs(annaMail, bob, "like me");
        MessageActivity chat = open(anna, null);
        String liked = chat.messages.get(0).getMessageID();
        // After the double tap, and before settling, another user's like and a countLikes of 1 are
        // written. bob's like must then raise the count from the current 1 to 2, not from the
        // value the row was bound with, and must leave the message text as it was.
        doubleTap(holder(chat, 1).messageText);
        // someone else's like lands while bob's is on its way
        Backend.app().child("ChatInteraction").child("MessageLikes").child(liked).child("carl").setValue(true);
        Backend.app().child("Chats").child(chatId).child(liked).child("countLikes").setValue(1L);
        settle(500);
        assertEquals(2L, value("Chats/" + chatId + "/" + liked + "/countLikes"));
        assertEquals("like me", value("Chats/" + chatId + "/" + liked + "/message"));
    }

    @Test
    public void aSenderWithoutANameShowsADashAndIsNotMentioned() {
        // anna sends in the global chat under her own username. Her name fields are then removed,
        // so bob's screen has no name for her and must show a dash.
        Home.username = "anna";
        sendAs(annaMail, "GLOBAL_CHAT_ID", "hi all");
        Home.username = "bob";
        Backend.app().child("Users").child(anna).child("fullName").removeValue();
        Backend.app().child("Users").child(anna).child("username").removeValue();
        MessageActivity chat = open("GLOBAL_CHAT_ID", null);
        ChatMessageAdapter.MessageViewHolder row = holder(chat, 1);
        assertEquals("-", row.senderNameText.getText().toString());

        longPress(row.messageText);
        clickDialogButton(R.id.button3);
        // A mention of a sender with no username must leave the input empty.
        assertEquals("", chat.binding.messageInput.getText().toString());
    }

    @Test
    public void pushesInThePartnersLanguageLeaveTheSendersScreenInItsOwn() {
        Backend.app().child("Tokens").child(anna).setValue("token-anna");
        // anna's language is set to de. The asserts check that bob's screen keeps its own locale
        // through the button send, a direct send and a global-chat mention.
        Backend.app().child("UserSettings").child(anna).child("LanguageCode").setValue("de");
        MessageActivity chat = open(anna, null);
        Locale own = chat.getResources().getConfiguration().getLocales().get(0);
        assertNotEquals("de", own.getLanguage());
        send(chat, "hello");
        assertEquals(own, chat.getResources().getConfiguration().getLocales().get(0));

        PreferenceManager.getDefaultSharedPreferences(chat).edit().remove("IS_SENDING_MESSAGE_ALLOWED").commit();
        // Calls the sender directly with a callback that always allows sending, bypassing the
        // screen's send button.
        MessageSender.sendMessage("hello again", chat, anna, null, null, new SendCallback() {
            @Override public void onSending() { }
            @Override public void onSent() { }
            @Override public boolean canSend() { return true; }
        });
        settle(100);
        assertEquals(own, chat.getResources().getConfiguration().getLocales().get(0));

        MessageActivity global = open("GLOBAL_CHAT_ID", null);
        send(global, "hi @anna");
        assertEquals(own, global.getResources().getConfiguration().getLocales().get(0));
    }

    // ---- helpers ----

    /** Points the FCM client at an interceptor that records each push instead of sending it. */
    public static void capturePushes() {
        // Cleared first so that size checks in waitFor count only this test's pushes.
        pushes.clear();
        // The OkHttp interceptor answers every call itself. It records the full request URL and
        // returns a 200 with a {} JSON body without calling chain.proceed, so no request goes out.
        FcmClient.client = new Retrofit.Builder().baseUrl("https://fcm.googleapis.com/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    pushes.add(chain.request().url().toString());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                }).build())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Builds MessageActivity for a partner uid, or for GLOBAL_CHAT_ID. unread, when given, goes in
     * as the new_messages extra, as a string. The screen is set up, stored in controller and
     * opened, then settled for 100 ms so the first loads show.
     */
    private MessageActivity open(String partner, String unread) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("userid", partner);
        if (unread != null) intent.putExtra("new_messages", unread);
        controller = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        opened.add(controller);
        settle(100);
        return controller.get();
    }

    /**
     * Signs in as the given user, sends text to partner from a throwaway screen, and destroys that
     * screen. It then signs in as the other setUp user, which it picks by comparing against
     * annaMail, so it assumes only these two users.
     */
    private void sendAs(String email, String partner, String text) {
        signIn(email);
        send(open(partner, null), text);
        controller.pause().stop().destroy();
        signIn(email.equals(annaMail) ? bobMail : annaMail);
    }

    /**
     * settle(10) first lets the list lay out. The result is null if that position has no view on
     * screen.
     */
    private static ChatMessageAdapter.MessageViewHolder holder(MessageActivity chat, int position) {
        settle(10);
        return (ChatMessageAdapter.MessageViewHolder) chat.binding.messageList.findViewHolderForAdapterPosition(position);
    }

    /**
     * The header menu is a fragment tagged optionmenu. The lookup throws if the menu has not been
     * shown yet.
     */
    private static View menu(MessageActivity chat) {
        return chat.getSupportFragmentManager().findFragmentByTag("optionmenu").getView();
    }

    private static void toggleBlock(MessageActivity chat) {
        chat.binding.menuButton.performClick();
        settle(100);
        menu(chat).findViewById(R.id.bottomsheet_block_button).performClick();
        clickDialogButton(R.id.button2);
    }

    /**
     * Clicks the view with this id in the latest dialog, then settles so the action's writes land.
     */
    private static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle(100);
    }

    /**
     * A down and an up at (5,5), 1000 ms apart, with the looper settled in between, so the
     * long-press timeout passes while the finger is down.
     */
    private static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Two taps at (5,5), each lasting 50 ms, with the second starting 100 ms after the first. The
     * whole gesture stays well inside the double-tap window.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Drags the row right, drawing the list as the screen would, and lets go. */
    private static void swipeRight(RecyclerView list, View row) {
        swipeRight(list, row, list::dispatchTouchEvent);
    }

    /** The same, with the release handed to letGo, which dispatches it. */
    private static void swipeRight(RecyclerView list, View row, Consumer<MotionEvent> letGo) {
        // The gesture runs at the row's vertical centre. It starts at x 5 and moves in 25-pixel
        // steps up to 250, ten moves in all, drawing the list after each move as the screen would,
        // then releases at 250 after 300 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The bitmap is sized to the list, so the list must already be laid out; a zero size would
        // throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 25; x <= 250; x += 25) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
            list.draw(canvas);
        }
        letGo.accept(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 250, y, 0));
        settle(500);
    }

    private static void send(MessageActivity chat, String text) {
        // The preference is cleared before each send, so every send starts from the same
        // preference state.
        PreferenceManager.getDefaultSharedPreferences(chat).edit().remove("IS_SENDING_MESSAGE_ALLOWED").commit();
        chat.binding.messageInput.setText(text);
        chat.binding.sendButton.performClick();
        settle(100);
    }

    /**
     * Signs in with the password these tests sign up with, then idles so the current user has
     * changed before the next step.
     */
    private static void signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret123");
        Backend.idle();
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 seconds), idling the backend each round. The
     * final assert fails the test if the condition never held.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            Backend.idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

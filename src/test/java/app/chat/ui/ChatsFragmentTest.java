/*
 * Tests the chat overview list, ChatsFragment with ChatOverviewAdapter rows, as shown in Home's
 * chat tab and inside ChatActivity. setUp writes two direct chats for bob plus the global-chat
 * counters straight into the backend. chat() writes both the ChatUebersicht overview and each
 * user's ChatUebersichtListe order entry, which is the shape the list reads. Rows are read by
 * adapter position through the static ChatsFragment.recyclerView, and unread totals through the
 * badge on Home's static bottomNav. For that reason row() settles before each lookup, and tearDown
 * clears Home.lastNavTime between tests.
 */
package app.chat.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.settle;
import static testsupport.Backend.value;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.billing.FullScreenImageFragment;
import app.billing.MessageOptionsSheet;
import app.chat.actions.ChatOverviewAdapter;
import app.chat.messaging.MessageSender;
import app.chat.model.ChatConversation;
import app.chat.model.LastMessageSummary;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.ChatActivity;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

/** The chat list in Home's chat tab and in the chat screen, for a user with two chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatsFragmentTest {

    /**
     * User ids come from signUp; annaChat and carlChat are the ids that chat() returns.
     */
    private String anna, carl, bob, annaChat, carlChat;
    private ActivityController<Home> home;
    private ActivityController<ChatActivity> opened;

    @Before
    public void setUp() {
        Backend.reset();
        anna = Backend.signUp("anna");
        carl = Backend.signUp("carl");
        bob = Backend.signUp("bob");
        // Anna's chat: the last message is from anna, bob has 2 unread, and order -2000 places it
        // above carl's chat at -1000, as row positions 1 and 2 confirm.
        annaChat = chat(anna, "hi bob", false, false, 2, -2000L);
        // Carl's chat: the last message is from bob and carl has seen it; a count of -1 leaves the
        // unread number hidden.
        carlChat = chat(carl, "bye", true, true, -1, -1000L);
        // Flags annaChat as unread for bob; opening the chat later removes this flag.
        Backend.app().child("Chats_AnzahlNeue").child(bob).child(annaChat).setValue(true);
        Backend.app().child("Chats_Info").child("GLOBAL_CHAT_ID").setValue(new LastMessageSummary("hey all", 1000L, carl));
        // A global total of 5 against bob's last seen 3 gives the "2" shown on the global row.
        Backend.app().child("GlobalChat").child("MessageCount").setValue(5L);
        Backend.app().child("GlobalChat").child(bob).child("LastMessageCount").setValue(3L);
        Backend.app().child("Users").child(anna).child("profilePhoto").setValue("file:///anna.png");
        Backend.app().child("verifiedusers").child(anna).setValue(true);
        Backend.idle();
    }

    @After
    public void tearDown() {
        if (opened != null) opened.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
        Home.lastNavTime = 0; // taken from this test's clock, which the next test's clock starts behind
    }

    @Test
    public void chatTabListsTheGlobalChatThenChatsNewestFirstWithTheirState() {
        ChatsFragment list = chatTab();
        // Three rows: the global chat at position 0, then the two direct chats.
        assertEquals(3, list.chats.size());
        ChatOverviewAdapter.ChatViewHolder global = row(list, 0), annas = row(list, 1), carls = row(list, 2);
        assertEquals(list.getString(R.string.Global_Chat), global.username.getText().toString());
        assertEquals(View.VISIBLE, global.newMessagesCount.getVisibility());
        assertEquals("carl: hey all", global.messagePreview.getText().toString());
        assertEquals("2", global.newMessagesCount.getText().toString());

        assertEquals("anna", annas.username.getText().toString());
        assertEquals("hi bob", annas.messagePreview.getText().toString());
        assertEquals("2", annas.newMessagesCount.getText().toString());
        assertEquals(View.GONE, annas.seenCheck.getVisibility());
        assertEquals(View.VISIBLE, annas.verifiedBadge.getVisibility());
        assertEquals("carl", carls.username.getText().toString());
        assertEquals(View.GONE, carls.newMessagesCount.getVisibility());
        assertEquals(View.VISIBLE, carls.seenCheck.getVisibility());
        // The badge counts chats with something unread: annaChat's flag and the global chat's 2
        // new messages; carl's chat adds nothing.
        assertEquals("one chat and the global chat", 2, Home.bottomNav.getBadge(R.id.search).getNumber());

        // Direct chats store typing per user as a boolean, while the global chat stores the typing
        // user's name.
        Backend.app().child("Chats_TypingInfo").child(annaChat).child(anna).child("isTyping").setValue(true);
        Backend.app().child("GlobalChat").child("isTyping").setValue("carl");
        settle(500);
        // After the settle, the typing hint is fully shown and the preview fully hidden on anna's
        // row.
        assertEquals(1f, row(list, 1).typingHint.getAlpha(), 0f);
        assertEquals(0f, row(list, 1).messagePreview.getAlpha(), 0f);
        assertEquals("carl " + list.getString(R.string.is_typing), row(list, 0).typingText.getText().toString());

        // Anna has a profile photo set, so tapping her image opens FullScreenImageFragment in the
        // content container.
        row(list, 1).profileImage.performClick();
        Backend.idle();
        assertTrue(shown(home.get()) instanceof FullScreenImageFragment);
    }

    @Test
    public void tappingARowOpensItsChatWhichThenCountsAsRead() {
        ChatsFragment list = chatTab();
        row(list, 1).wrapper.performClick();
        Backend.idle();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(anna, intent.getStringExtra("userid"));
        assertEquals(annaChat, intent.getStringExtra("chatuebersicht_id"));
        assertEquals("2", intent.getStringExtra("new_messages"));
        // isMeUser1 follows the same id comparison chat() uses to decide which user slot bob
        // holds.
        assertEquals(bob.compareTo(anna) < 0, intent.getBooleanExtra("isMeUser1", false));
        assertEquals(1, intent.getIntExtra("chatsFragmentRef_Position", -1));

        // The captured intent is not launched by Robolectric, so MessageActivity is built from it
        // here.
        ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        settle(100);
        assertNull(value("Chats_AnzahlNeue/" + bob + "/" + annaChat));
        assertEquals(View.GONE, row(list, 1).newMessagesCount.getVisibility());
        // With annaChat's flag removed, only the global chat's unread messages remain, and the
        // badge drops from 2 to 1.
        assertEquals("only the global chat", 1, Home.bottomNav.getBadge(R.id.search).getNumber());
        chat.pause().stop().destroy();

        row(list, 0).wrapper.performClick();
        intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("GLOBAL_CHAT_ID", intent.getStringExtra("userid"));
        chat = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        settle(100);
        // Opening the global chat copies its total of 5 into bob's LastMessageCount. No unread
        // source is left, so the badge disappears.
        assertEquals(5L, value("GlobalChat/" + bob + "/LastMessageCount"));
        assertNull(Home.bottomNav.getBadge(R.id.search));
        chat.pause().stop().destroy();
    }

    @Test
    public void longPressMarksAChatUnreadOpensTheProfileAndReports() {
        ChatsFragment list = chatTab();
        View sheet = longPress(home.get(), row(list, 2));
        sheet.findViewById(R.id.bottomsheet_markunread_button).performClick();
        Backend.idle();
        // Which counter field belongs to bob depends on which id sorts first, matching meFirst in
        // chat().
        String bobsCount = bob.compareTo(carl) < 0 ? "countNewMessagesUser1" : "countNewMessagesUser2";
        // Mark-unread writes 0 to bob's count and sets the flag again. The row then shows the
        // mark-unread label rather than a number.
        assertEquals(0L, value("ChatUebersicht/" + carlChat + "/" + bobsCount));
        assertEquals(true, value("Chats_AnzahlNeue/" + bob + "/" + carlChat));
        assertEquals(list.getString(R.string.mark_us_unread_string), row(list, 2).newMessagesCount.getText().toString());
        assertEquals(View.VISIBLE, row(list, 2).newMessagesCount.getVisibility());
        // The badge is now 3: anna's chat, carl's newly flagged chat and the global chat.
        assertEquals(3, Home.bottomNav.getBadge(R.id.search).getNumber());

        longPress(home.get(), row(list, 1)).findViewById(R.id.bottomsheet_viewprofile_button).performClick();
        Intent profile = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(anna, profile.getStringExtra("SearchedUserid"));

        longPress(home.get(), row(list, 1)).findViewById(R.id.bottomsheet_report_button).performClick();
        settle(5000);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(list.getString(R.string.user_reported), title.getText().toString());
    }

    @Test
    public void feedChatButtonOpensTheChatScreenWhoseListWorksInFront() {
        // Builds Home directly instead of calling chatTab, so the feed stays in front and its chat
        // button is used.
        home = Robolectric.buildActivity(Home.class).setup();
        settle(100);
        home.get().findViewById(R.id.messageTabButton).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // Only the extra's presence is checked; its value is overwritten with 7 below so the title
        // can be read before any data loads.
        assertTrue(intent.hasExtra("init_nr_new_messages"));
        home.pause().stop();

        // Only create() runs at first, so the tab title is read before start and resume load the
        // list.
        opened = Robolectric.buildActivity(ChatActivity.class, intent.putExtra("init_nr_new_messages", 7)).create();
        ChatActivity screen = opened.get();
        assertEquals("CHATS (7)", screen.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals(screen.getString(R.string.FRIENDS), screen.binding.tabLayout.getTabAt(1).getText().toString());
        opened.start().postCreate(null).resume().visible();
        settle(100);
        // Once the list loads, the 7 from the extra gives way to the count taken from the backend.
        assertEquals("CHATS (2)", screen.binding.tabLayout.getTabAt(0).getText().toString());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the first page.
        ChatsFragment list = (ChatsFragment) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.chat_view_pager + ":0");

        // Row 0 is the global chat, whose sheet hides both the mark-unread and the view-profile
        // buttons.
        View sheet = longPress(screen, row(list, 0));
        assertEquals(View.GONE, sheet.findViewById(R.id.bottomsheet_markunread_button).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.bottomsheet_viewprofile_button).getVisibility());
        ((MessageOptionsSheet) screen.getSupportFragmentManager().findFragmentByTag("optionmenu")).dismiss();
        row(list, 0).profileImage.performClick();
        Backend.idle();
        assertTrue(shown(screen) instanceof FullScreenImageFragment);
    }

    @Test
    public void typingInAChatScrolledOutOfViewShowsOnNoOtherRow() {
        // Twenty more chats with orders from -900 to -881 sort after anna's and carl's, making 23
        // rows.
        for (int i = 0; i < 20; i++) {
            chat("partner" + (10 + i), "text " + i, false, true, -1, -900L + i);
        }
        Backend.idle();
        ChatsFragment list = chatTab();
        assertEquals(23, list.chats.size());
        for (int i = 0; i < 20; i++) {
            // Twenty scrolls of 100 pixels, each settled, move row 1 off screen so its view holder
            // can be recycled.
            ChatsFragment.recyclerView.scrollBy(0, 100);
            settle(10);
        }
        // findViewHolderForAdapterPosition returns null for a position that has no attached view.
        assertNull("anna's row is scrolled away", row(list, 1));

        // Typing now arrives for a chat whose row is off screen. Every visible row, including
        // reused holders, must keep its normal preview.
        Backend.app().child("Chats_TypingInfo").child(annaChat).child(anna).child("isTyping").setValue(true);
        settle(500);
        for (int i = 0; i < ChatsFragment.recyclerView.getChildCount(); i++) {
            ChatOverviewAdapter.ChatViewHolder shown = (ChatOverviewAdapter.ChatViewHolder)
                    ChatsFragment.recyclerView.getChildViewHolder(ChatsFragment.recyclerView.getChildAt(i));
            assertEquals(0f, shown.typingHint.getAlpha(), 0f);
            assertEquals(1f, shown.messagePreview.getAlpha(), 0f);
        }
    }

    // ---- helpers ----

    /** Writes a chat's overview and list entries as a sent message leaves them. */
    private String chat(String partner, String text, boolean fromMe, boolean partnerSaw, int myCount, long order) {
        String id = MessageSender.chatIdFor(bob, partner);
        // bob takes the user1 slot when his id sorts first; every per-user field below is placed
        // by this.
        boolean meFirst = bob.compareTo(partner) < 0;
        // Bob's own slot always gets seen set to true and myCount, while the partner's slot gets
        // partnerSaw and -1. fromMe == meFirst is true exactly when the last sender is whichever
        // of the two ids sorts first.
        Backend.app().child("ChatUebersicht").child(id).setValue(new ChatConversation(bob, partner,
                meFirst || partnerSaw, !meFirst || partnerSaw, text, fromMe == meFirst, 1000L,
                meFirst ? myCount : -1, meFirst ? -1 : myCount, id));
        // The same order value goes under both users' list entries, as a sent message leaves them.
        Backend.app().child("ChatUebersichtListe").child(bob).child(id).setValue(order);
        Backend.app().child("ChatUebersichtListe").child(partner).child(id).setValue(order);
        return id;
    }

    private ChatsFragment chatTab() {
        home = Robolectric.buildActivity(Home.class).setup();
        // Settling first lets Home finish loading before the tab switch.
        settle(200);
        Home.lastNavTime = 0; // Home ignores a tab switch within 150 ms (wall clock, which settle leaves) of the last one
        Home.bottomNav.findViewById(R.id.search).performClick();
        settle(100);
        return (ChatsFragment) home.get().getSupportFragmentManager().findFragmentByTag(ChatsFragment.class.getName());
    }

    private static ChatOverviewAdapter.ChatViewHolder row(ChatsFragment list, int position) {
        // Settling before the lookup lets pending list changes be laid out first.
        settle(10);
        return (ChatOverviewAdapter.ChatViewHolder) ChatsFragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Long-presses the row and returns the options sheet it opens in the given screen. */
    private static View longPress(FragmentActivity screen, ChatOverviewAdapter.ChatViewHolder row) {
        row.wrapper.performLongClick();
        settle(100);
        // The options sheet is added under the tag "optionmenu" in whichever screen hosts the
        // list.
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("optionmenu");
        assertTrue(sheet instanceof MessageOptionsSheet);
        return sheet.getView();
    }

    private static Fragment shown(FragmentActivity screen) {
        // Full-screen fragments such as the image viewer are placed in android.R.id.content.
        return screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}

/*
 * Robolectric tests of the game menu activity. Each test starts from a reset backend with one
 * signed-in user and builds the menu through openMenu, which also drains the main looper so
 * database reads have arrived. The tests then click views and read dialog texts through
 * dialogText. Both helpers are static so the game tests reuse them. The cases cover the title's
 * language choice and fallback, the info and copy dialogs, an image dialog's button, and the two
 * leaderboards cut to ten entries.
 */
package com.evrovan.media.odomamedia.game.flappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.HighscoreEntry;
import app.model.ReputationEntry;

import com.google.firebase.database.FirebaseDatabase;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

/** The game menu: how it is reached, its title, info and copy dialogs, and its two top-ten boards. */
@RunWith(RobolectricTestRunner.class)
public class GameeActivityTest {

    @Before
    public void setUp() {
        // Reset comes first: it signs out and drops the database instance, so the records signUp
        // writes land in a fresh database.
        Backend.reset();
        // Leaves "anna" signed in, so the menu has a current user.
        Backend.signUp("anna");
    }

    static GameeActivity openMenu() {
        // setup() runs the activity through create, start and resume; the idle that follows
        // delivers the database events posted to the main looper, so the title and boards are
        // filled before any assert.
        GameeActivity menu = Robolectric.buildActivity(GameeActivity.class, new Intent()).setup().get();
        Backend.idle();
        return menu;
    }

    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null once the latest dialog has been dismissed, so a test can tell a closed dialog
        // from one showing an empty text.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(id)).getText().toString() : null;
    }

    @Test
    public void menuShowsTitleInTheChosenLanguageInfoAndCopiesTheTitle() {
        // Titles are stored per upper-case language code at the database root, not below the app's
        // data root that Backend.app() returns.
        FirebaseDatabase.getInstance().getReference("Strings").child("Gewinnspiel").child("EN").setValue("Win a hoodie");
        FirebaseDatabase.getInstance().getReference("Strings").child("Gewinnspiel").child("DE").setValue("Gewinne einen Hoodie");
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes the preference synchronously, so it is in place before the activity
        // reads it on creation.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("KEY___APP_LANGUAGE_CHOSEN", "de").commit();
        assertEquals("Gewinne einen Hoodie", openMenu().binding.descriptionText.getText().toString());
        // "fr" has no title entry, and the next assert expects the English one as the fallback.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("KEY___APP_LANGUAGE_CHOSEN", "fr").commit();
        GameeActivity menu = openMenu();
        assertEquals("Win a hoodie", menu.binding.descriptionText.getText().toString());
        // The game name is two string resources joined by a single space.
        assertEquals(menu.getString(R.string.bewegung_name) + " " + menu.getString(R.string.Game), menu.binding.gameNameText.getText().toString());

        menu.binding.moreInfoButton.performClick();
        assertEquals(menu.getString(R.string.Reputation_Info), dialogText(R.id.desc));

        // A long press on the title area asks before copying; button2 in that dialog confirms, and
        // the copied text is the title shown, here the English fallback.
        menu.binding.bioWrapper.performLongClick();
        assertEquals(menu.getString(R.string.copy_text), dialogText(R.id.desc));
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Win a hoodie", clipboard.getText().toString());
    }

    @Test
    public void anImageDialogWithStartAlignedTextRunsItsButtonsAction() {
        GameeActivity menu = openMenu();
        // A one-element array lets the lambda record that it ran, because a captured local must be
        // effectively final.
        boolean[] ran = new boolean[1];
        new app.billing.OneButtonImageDialog(menu, "", menu.getString(R.string.Reputation_Info), menu.getString(R.string.ok_caps),
                v -> ran[0] = true, menu.getResources().getDrawable(R.drawable.applogo), true, true).show();

        // Pressing the dialog's only button must both run the given action and dismiss the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(ran[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void boardsListTheTopTenBestFirstAndARowOpensTheProfile() {
        // Eleven players, so one must be cut from each top ten.
        for (int i = 1; i <= 11; i++) {
            // Highscores are stored negated, so ascending order puts the best first: u11 at -110
            // leads and u2 at -20 is tenth, while u1 at -10 is dropped.
            Backend.app().child("leaderboards").child("highscores").child("u" + i).setValue(new HighscoreEntry("u" + i, -i * 10, "player" + i, null));
            // Reputation -(12 - i) gives u1 -11, the lowest value, so u1 is first and u11 at -1 is
            // dropped.
            Backend.app().child("leaderboards").child("reputation").child("u" + i).setValue(new ReputationEntry("u" + i, -(12 - i), "player" + i, null));
        }
        GameeActivity menu = openMenu();
        assertEquals(10, menu.highscoreAdapter.getItemCount());
        assertEquals(-110, menu.highscoreAdapter.getItem(0).getHighscore());
        assertEquals(-20, menu.highscoreAdapter.getItem(9).getHighscore());
        assertEquals(10, menu.reputationAdapter.getItemCount());
        assertEquals("u1", menu.reputationAdapter.getItem(0).getUser_id());

        RecyclerView list = menu.binding.highscoreList;
        // Robolectric does no layout pass on its own, so the list is measured unconstrained and
        // laid out in a 1000 by 3000 frame; this binds rows and lets
        // findViewHolderForAdapterPosition return row 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("player11", ((TextView) row.itemView.findViewById(R.id.FriendSingle_userName)).getText().toString());
        // The row shows the stored -110 as a positive score.
        assertEquals("Score: 110", ((TextView) row.itemView.findViewById(R.id.FriendSingle_lastMsg)).getText().toString());
        row.itemView.performClick();
        // A row click starts the profile screen with the player's uid in the SearchedUserid extra.
        Intent profile = shadowOf(menu).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u11", profile.getStringExtra("SearchedUserid"));
    }
}

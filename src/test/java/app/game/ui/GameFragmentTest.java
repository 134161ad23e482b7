/*
 * Tests the end of a game run by driving GameeActivity's play button to open the game fragment,
 * calling endGame with a score, and reading the title and description of the newest dialog. Each
 * test signs up one backend user whose stored highscore is 7, which sets the bar for every score
 * used. Backend.idle runs after each step so database reads and writes finish before the dialog or
 * the leaderboards node is inspected.
 */
package app.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.snapshot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.evrovan.media.odomamedia.game.flappy.GameeActivity;
import com.evrovan.nnkphbs.sixnine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

/** The end of a normal run: the stored best decides between the highscore flow and the plain dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    private String uid;
    private GameeActivity menu;

    @Before
    public void setUp() {
        Backend.reset();
        uid = Backend.signUp("anna");
        // A best of 7 makes 7 the tie case, 4 the lower case and 50 clearly higher.
        Backend.app().child("Users").child(uid).child("highscore").setValue(7);
        menu = Robolectric.buildActivity(GameeActivity.class, new Intent()).setup().get();
        Backend.idle();
    }

    private String endRun(int score) {
        menu.binding.playGameButton.performClick();
        Backend.idle();
        ((GameFragment) menu.getSupportFragmentManager().findFragmentByTag("GAMING_FRAGMENT___IMPORTANT")).endGame(score, false);
        Backend.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Title and description are joined as "title | desc" so one assertEquals checks both.
        return ((TextView) dialog.findViewById(R.id.title)).getText() + " | " + ((TextView) dialog.findViewById(R.id.desc)).getText();
    }

    private boolean boardHasEntries() {
        return snapshot(Backend.app().child("leaderboards")).exists();
    }

    @Test
    public void scoreNotAboveTheBestShowsGoodJobOrGameOverAndStoresNothing() {
        // A score equal to the best (7) gives good_job, a lower one (4) gives game_over, and each
        // description ends with a space and the score.
        assertEquals(menu.getString(R.string.good_job) + " | " + menu.getString(R.string.your_score_was) + " 7", endRun(7));
        assertEquals(menu.getString(R.string.game_over) + " | " + menu.getString(R.string.your_score_was) + " 4", endRun(4));
        assertFalse(boardHasEntries());
    }

    @Test
    public void offlineRunSaysTheScoreIsNotStored() {
        // With no active network, even 50 (above the best of 7) ends with game_over, and the
        // not_in_profile_stored text is added after a blank line.
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(menu.getString(R.string.game_over) + " | " + menu.getString(R.string.your_score_was) + " 50\n\n"
                + menu.getString(R.string.not_in_profile_stored), endRun(50));
        assertFalse(boardHasEntries());
    }
}

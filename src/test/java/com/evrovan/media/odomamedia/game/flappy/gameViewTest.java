/*
 * Tests play the game opened from the menu, frame by frame. game() finds the gameView inside the
 * fragment tagged GAMING_FRAGMENT___IMPORTANT, and frames(n) moves the main looper's clock by n
 * frame periods, so the game loop's posted frames run deterministically. fly() steers the bird by
 * tapping. The cases check that the bird waits for the first tap, that a run scores and ends in a
 * crash that records a new best and reputation, that pause works, and that AI mode plays itself
 * without counting as a highscore.
 */
package com.evrovan.media.odomamedia.game.flappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.value;

import android.os.Looper;

import app.game.ui.GameFragment;

import com.evrovan.nnkphbs.sixnine.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

/** Playing: the game loop driven frame by frame on Robolectric's clock, from the menu's buttons to the end dialog. */
@RunWith(RobolectricTestRunner.class)
public class gameViewTest {

    /**
     * The signed-up user's uid, used to read that user's Users and leaderboard records.
     */
    private String uid;

    @Before
    public void setUp() {
        Backend.reset();
        uid = Backend.signUp("anna");
    }

    static gameView game(GameeActivity menu) {
        // Idling runs the fragment transaction and layout posted by the play button.
        Backend.idle();
        GameFragment fragment = (GameFragment) menu.getSupportFragmentManager().findFragmentByTag("GAMING_FRAGMENT___IMPORTANT");
        gameView view = fragment.rootView.findViewById(R.id.gameView);
        // Both fly's targets and the bird's motion depend on a laid-out view, so a zero height
        // would make every later check meaningless.
        assertTrue(view.getHeight() > 0);
        return view;
    }

    static void frames(int n) {
        // Each frame callback that falls due within n times FRAME_MILLIS runs; frames(20) lets
        // twenty frames pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(gameView.FRAME_MILLIS * n));
    }

    /** Plays by tapping whenever the bird falls into the lower part of the next gap, until the score is reached. */
    static void fly(gameView view, int score) {
        // Capped at 5000 frames, so a bot that never reaches the score stops instead of spinning,
        // and the assert below then catches a crash.
        for (int i = 0; i < 5000 && view.score < score; i++) {
            // With no obstacle ahead, the bird aims at 45 percent of the view's height.
            float target = view.getHeight() * 0.45f;
            for (float[] obstacle : view.obstacles) {
                // The next gap is the first obstacle whose right edge, obstacle[0] plus its width,
                // is still past the bird's left edge; its target is 70 percent of the way down
                // from obstacle[1].
                if (obstacle[0] + view.obstacleWidth > view.birdX - view.birdRadius) {
                    target = obstacle[1] + view.gapHeight * 0.7f;
                    break;
                }
            }
            // Taps only while the bird is falling or level and below the target, so each descent
            // gets at most one tap.
            if (view.velocity >= 0 && view.birdY > target) view.performClick();
            frames(1);
        }
        assertFalse(view.over);
    }

    @Test
    public void aRunScoresEachObstaclePassedEndsOnCollisionAndRecordsTheNewBest() {
        GameeActivity menu = GameeActivityTest.openMenu();
        menu.binding.playGameButton.performClick();
        gameView view = game(menu);
        float start = view.birdY;
        frames(20);
        // Twenty frames without a tap must leave the bird exactly where it started.
        assertEquals("waits for the first tap", start, view.birdY, 0f);

        view.performClick();
        fly(view, 2);
        // Two hundred frames with no taps let the bird fall into a collision, and the score must
        // stay at 2.
        frames(200);
        assertTrue(view.over);
        assertEquals(2, view.score);
        // Forty more frames let the run's end play out until the end dialog appears; the idle then
        // delivers the database writes.
        frames(40);
        Backend.idle();

        assertEquals(menu.getString(R.string.new_highscore) + " 2", GameeActivityTest.dialogText(R.id.desc));
        // The best score is stored as-is under Users and negated in the leaderboard; reputation
        // reads 4 after a score of 2, and is negated there in the same way.
        assertEquals(2L, value(Backend.app().child("Users").child(uid).child("highscore")));
        assertEquals(-2L, value(Backend.app().child("leaderboards").child("highscores").child(uid).child("highscore")));
        assertEquals(4L, value(Backend.app().child("Users").child(uid).child("reputation")));
        assertEquals(-4L, value(Backend.app().child("leaderboards").child("reputation").child(uid).child("reputation")));
        assertEquals(1, menu.reputationAdapter.getItemCount());
        // The end of a run removes the game fragment, which returns the player to the menu.
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("GAMING_FRAGMENT___IMPORTANT"));
    }

    @Test
    public void pauseButtonFreezesTheGameUntilPressedAgain() {
        GameeActivity menu = GameeActivityTest.openMenu();
        menu.binding.playGameButton.performClick();
        gameView view = game(menu);
        view.performClick();
        frames(5);
        // Pausing while the run is under way; the tap after it must not move the bird during
        // thirty frames.
        menu.findViewById(R.id.pauseButton).performClick();
        float y = view.birdY;
        view.performClick();
        frames(30);
        assertEquals(y, view.birdY, 0f);
        menu.findViewById(R.id.pauseButton).performClick();
        frames(1);
        // A single frame after resuming must move the bird again.
        assertTrue(view.birdY != y);
    }

    @Test
    public void aiRunAfterConfirmationPlaysItselfAndIsNeverAHighscore() {
        GameeActivity menu = GameeActivityTest.openMenu();
        menu.binding.aiPlayGameButton.performClick();
        // The AI button first warns that the run won't count; button2 confirms and starts the
        // game.
        assertEquals(menu.getString(R.string.ai_mode_doesnt_count_for_highscore), GameeActivityTest.dialogText(R.id.desc));
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        gameView view = game(menu);
        assertTrue(view.autoPlay);
        // A stop score of 3 makes the self-playing run end at 3, and the loop below stops as soon
        // as over is set.
        view.aiStopScore = 3;
        for (int i = 0; i < 5000 && !view.over; i++) frames(1);
        assertEquals(3, view.score);
        frames(40);
        Backend.idle();

        assertEquals(menu.getString(R.string.your_score_was) + " 3", GameeActivityTest.dialogText(R.id.desc));
        // The end dialog shows the plain score, the user's highscore stays 0, and no highscores
        // board node is created.
        assertEquals(0L, value(Backend.app().child("Users").child(uid).child("highscore")));
        assertNull(value(Backend.app().child("leaderboards").child("highscores")));
    }
}

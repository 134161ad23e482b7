/*
 * Receives the score when the game returns scores without dialogs.
 */
package app.game.ui;

public abstract class ScoreCallback {
    public abstract void onScore(int score);
}

/*
 * Holds game settings: sound on by default and a 500 millisecond timeout.
 */
package app.game.ui;

public class GameConfig {
    public boolean soundEnabled = true;
    public int timeoutMillis = 500;
}

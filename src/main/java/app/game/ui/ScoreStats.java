/*
 * Derives score figures from a max and a final score; displayScore starts as finalScore.
 */
package app.game.ui;

public class ScoreStats {

    public int baseScore;
    public int maxScore;
    public double multiplier;
    public int bonusScore;
    public int randomScore;
    public int finalScore;
    public int displayScore;

    public ScoreStats(int maxScore, int finalScore) {
        // Max 100 gives base 90, random 30 to 79 and bonus -60 to -11; final 50 gives multiplier
        // 0.7.
        this.baseScore = (int) (maxScore / (1.1));
        this.randomScore = (int) Math.floor(0.3 *maxScore + Math.random() * (maxScore/2));
        this.bonusScore = this.randomScore - this.baseScore;
        this.finalScore = finalScore;
        this.multiplier = this.finalScore * 0.014;
        this.maxScore = maxScore;
        this.displayScore = this.finalScore;
    }
}

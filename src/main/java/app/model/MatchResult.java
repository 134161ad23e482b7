/*
 * Outcome of a match between two users: each user's ID and score, plus a flag per user recording
 * whether that user has seen the result. The suffixes 1 and 2 pair up across fields, so userid1
 * goes with scoreUser1 and hat_User1_ErgebnisGesehen.
 */
package app.model;

public class MatchResult {

    private String userid1;
    private String userid2;
    private int scoreUser1;
    private int scoreUser2;

    /**
     * The boolean getters take the is prefix, as in isHat_User1_ErgebnisGesehen, while the setters
     * keep set. Both flags are false after the empty constructor.
     */
    private boolean hat_User1_ErgebnisGesehen;
    private boolean hat_User2_ErgebnisGesehen;

    /**
     * Leaves both scores at 0, both IDs null and neither flag set.
     */
    public MatchResult() {}
    /**
     * Parameters follow the field order, user IDs first, then scores, then seen flags.
     */
    public MatchResult(String userid1, String userid2, int scoreUser1, int scoreUser2, boolean hat_User1_ErgebnisGesehen, boolean hat_User2_ErgebnisGesehen) {
        this.userid1 = userid1;
        this.userid2 = userid2;
        this.scoreUser1 = scoreUser1;
        this.scoreUser2 = scoreUser2;
        this.hat_User1_ErgebnisGesehen = hat_User1_ErgebnisGesehen;
        this.hat_User2_ErgebnisGesehen = hat_User2_ErgebnisGesehen;
    }

    public int getScoreUser1() { return this.scoreUser1; }
    public int getScoreUser2() { return this.scoreUser2; }
    public String getUserid1() { return this.userid1; }
    public String getUserid2() { return this.userid2; }
    public boolean isHat_User1_ErgebnisGesehen() { return hat_User1_ErgebnisGesehen; }
    public boolean isHat_User2_ErgebnisGesehen() { return hat_User2_ErgebnisGesehen; }

    public void setHat_User1_ErgebnisGesehen(boolean hat_User1_ErgebnisGesehen) { this.hat_User1_ErgebnisGesehen = hat_User1_ErgebnisGesehen; }
    public void setHat_User2_ErgebnisGesehen(boolean hat_User2_ErgebnisGesehen) { this.hat_User2_ErgebnisGesehen = hat_User2_ErgebnisGesehen; }
    public void setScoreUser1(int scoreUser1) { this.scoreUser1 = scoreUser1; }
    public void setScoreUser2(int scoreUser2) { this.scoreUser2 = scoreUser2; }
    public void setUserid1(String userid1) { this.userid1 = userid1; }
    public void setUserid2(String userid2) { this.userid2 = userid2; }
}

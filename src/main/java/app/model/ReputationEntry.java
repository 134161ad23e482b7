/*
 * Leaderboard row that pairs a user ID and a reputation total with the username and image to show.
 * It mirrors HighscoreEntry field for field, with reputation in place of highscore.
 */
package app.model;

public class ReputationEntry {

    private String user_id;
    private long reputation;

    private String username;
    private String userimage;


    /**
     * Leaves reputation at 0 and all three strings null.
     */
    public ReputationEntry() {}
    public ReputationEntry (String user_id, long reputation, String username, String userimage) {
        this.user_id = user_id;
        this.reputation = reputation;
        this.username = username;
        this.userimage = userimage;
    }

    public long getReputation() { return reputation; }
    public String getUser_id() {
        return user_id;
    }
    public String getUserimage() { return userimage; }
    public String getUsername() { return username; }


    public void setReputation(long reputation) {
        this.reputation = reputation;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }
    public void setUsername(String username) {
        this.username = username;
    }
}

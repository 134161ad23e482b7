/*
 * Leaderboard row that pairs a user ID and a highscore with the username and image shown for it.
 * All four fields have matching getters and setters.
 */
package app.model;

public class HighscoreEntry {

    private String user_id;
    private long highscore;

    private String username;
    private String userimage;

    /**
     * Leaves highscore at 0 and all three strings null.
     */
    public HighscoreEntry() {}
    public HighscoreEntry(String user_id, long highscore, String username, String userimage) {
        this.user_id = user_id;
        this.highscore = highscore;
        this.username = username;
        this.userimage = userimage;
    }

    public long getHighscore() { return highscore; }
    public String getUser_id() {
        return user_id;
    }
    public String getUserimage() { return userimage; }
    public String getUsername() { return username; }


    public void setHighscore(long highscore) {
        this.highscore = highscore;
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

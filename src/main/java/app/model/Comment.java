/*
 * Model of one comment: its ID, text, author user ID, timestamp and like count, with a no-argument
 * constructor and a getter and setter for every field.
 */
package app.model;

public class Comment {
    private String commentID;
    private String text;
    private String userID;
    private Object timestamp; // Timestamp
    private long likeCount;

    /**
     * Leaves the strings and timestamp null and likeCount at 0 until the setters fill them.
     */
    public Comment() {}
    public Comment(String commentID, String text, String userID, Object timestamp, long likeCount) {
        this.commentID = commentID;
        this.text = text;
        this.userID = userID;
        this.timestamp = timestamp;
        this.likeCount = likeCount;
    }
    public String getCommentID() { return this.commentID; }
    public long getLikeCount() { return this.likeCount; }
    public String getText() { return this.text; }
    public Object getTimestamp() { return this.timestamp; }
    public String getUserID() { return this.userID; }

    public void setCommentID(String commentID) { this.commentID = commentID; }
    public void setLikeCount(long likeCount) { this.likeCount = likeCount; }
    public void setText(String text) { this.text = text; }
    public void setTimestamp(Object timestamp) { this.timestamp = timestamp; }
    public void setUserID(String userID) { this.userID = userID; }

}

/*
 * Model of one report against a post: the reporting user, the reported post ID, a report ID and a
 * report count, each with a getter and setter.
 */
package app.model;

public class PostReport {

    private String userID; // user
    private String postID; // der gemeldete Post
    private String reportID; // einzigartig
    private int reportCount;

    public PostReport() {}
    /**
     * Arguments come in a different order from the fields: reportCount precedes reportID.
     */
    public PostReport(String userID, String postID, int reportCount, String reportID) {
        this.userID = userID;
        this.postID = postID;
        this.reportID = reportID;
        this.reportCount = reportCount;
    }

    public String getPostID() {
        return postID;
    }
    public int getReportCount() {
        return reportCount;
    }
    public String getReportID() {
        return reportID;
    }
    public String getUserID() {
        return userID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }
    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }
    public void setReportID(String reportID) {
        this.reportID = reportID;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }
}

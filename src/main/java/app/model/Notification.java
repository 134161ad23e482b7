/*
 * Notification model holding a sender user ID, text, post ID, a post flag and timestamps. It also
 * keeps an in-memory count of how many notifications were merged into this one. areCollapsable
 * compares two notifications by user ID and text only. The merged count is marked @Exclude, so
 * Firebase neither reads nor writes it, and both constructors start it at 1.
 */
package app.model;

import com.google.firebase.database.Exclude;

public class Notification {

    private String userid;
    private String text;
    private String postid;
    private boolean ispost;
    private Object timestamp;

    private long negativetimestamp;

    public Notification() {
        notificationsCollapsedIntoThisOne_Count = 1;
    }
    public Notification(String userid, String text, String postid, boolean ispost, Object timestamp, long negativetimestamp) {
        this.userid = userid;
        this.text = text;
        this.postid = postid;
        this.ispost = ispost;
        this.timestamp = timestamp;
        this.negativetimestamp = negativetimestamp;

        notificationsCollapsedIntoThisOne_Count = 1;
    }

    // prüft inhaltlich, ob zwei Notifications zusammengefasst werden können
    public static boolean areCollapsable(Notification item_1, Notification item_2) {
        // String could be null as well
        if (item_1.getUserid() != null && item_2.getUserid() != null) {
            if (!item_1.getUserid().equals(item_2.getUserid())) {
                return false;
            }
        } else {
            // beide dürfen null sein, aber nicht nur einer
            if (item_1.getUserid() == null && item_2.getUserid() != null) {
                return false;
            }
            if (item_1.getUserid() != null && item_2.getUserid() == null) {
                return false;
            }
        }
        // Text is compared with no null guard, so item_1's text must be non-null. For example, the
        // same user "u1" and the text "liked your post" give true even when postid or the
        // timestamps differ.
        if (!item_1.getText().equals(item_2.getText())) {
            return false;
        }
        return true;
    }

    public long getNegativetimestamp() {
        return negativetimestamp;
    }

    /**
     * Starts at 1 in both constructors, so the notification counts only itself until a caller
     * raises it through the setter.
     */
    @Exclude
    private int notificationsCollapsedIntoThisOne_Count;
    @Exclude
    public int getNotificationsCollapsedIntoThisOne_Count() { return notificationsCollapsedIntoThisOne_Count; }


    public String getPostid() {
        return postid;
    }
    public String getText() {
        return text;
    }
    public Object getTimestamp() { return timestamp; }
    public String getUserid() {
        return userid;
    }
    public boolean isIspost() {
        return ispost;
    }

    public void setIspost(boolean ispost) {
        this.ispost = ispost;
    }
    public void setNegativetimestamp(long negativetimestamp) {
        this.negativetimestamp = negativetimestamp;
    }
    @Exclude
    public void setNotificationsCollapsedIntoThisOne_Count(int notificationsCollapsedIntoThisOne_Count) {
        this.notificationsCollapsedIntoThisOne_Count = notificationsCollapsedIntoThisOne_Count;
    }
    public void setPostid(String postid) {
        this.postid = postid;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

}

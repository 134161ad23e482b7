/*
 * Story model that extends the empty StoryBase. It holds a story ID, image URL, author user ID,
 * timestamp and view count, each with a getter and setter.
 */
package app.model;

public class Story extends StoryBase {

    private String storyid;
    private Object timestamp; // Timestamp
    private String userid;
    private String imageurl;
    private long views; // Anzahl der Ansichten

    /**
     * Leaves views at 0 and every other field null.
     */
    public Story() {}
    /**
     * Parameter order (storyid, imageurl, userid, timestamp, views) differs from the field order,
     * with imageurl second.
     */
    public Story(String storyid, String imageurl, String userid, Object timestamp, long views) {
        this.imageurl = imageurl;
        this.storyid = storyid;
        this.userid = userid;
        this.timestamp = timestamp;
        this.views = views;
    }
    public String getImageurl() {
        return imageurl;
    }
    public String getStoryid() {
        return storyid;
    }
    public Object getTimestamp() { return timestamp; }
    public String getUserid() {
        return userid;
    }
    public long getViews() {
        return views;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
    public void setStoryid(String storyid) {
        this.storyid = storyid;
    }
    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public void setViews(long views) {
        this.views = views;
    }

}

/*
 * Pairs a story ID with a last timestamp held as an Object, extending StoryBase alongside Story.
 */
package app.model;

public class StoryView extends StoryBase {

    private Object lastTimestamp;
    private String storyid;

    public StoryView() {}
    /**
     * Takes storyid first, then lastTimestamp.
     */
    public StoryView(String storyid, Object lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
        this.storyid = storyid;
    }
    public Object getLastTimestamp() { return lastTimestamp; }
    public String getStoryid() {
        return storyid;
    }
    public void setLastTimestamp(Object lastTimestamp) { this.lastTimestamp = lastTimestamp; }
    public void setStoryid(String storyid) {
        this.storyid = storyid;
    }
}

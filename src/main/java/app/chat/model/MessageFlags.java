/*
 * Plain record of a uid and three flags, wasMention, wasFollowUpMessage and wasReply. It has a
 * no-argument constructor, an all-fields constructor and a getter and setter for each field, with
 * no logic and no checks on the values.
 */
package app.chat.model;

public class MessageFlags {
    private String uid;
    private boolean wasMention;
    private boolean wasFollowUpMessage;
    private boolean wasReply;

    public MessageFlags() {
    }

    public MessageFlags(String uid, boolean wasMention, boolean wasFollowUpMessage, boolean wasReply) {
        this.uid = uid;
        this.wasMention = wasMention;
        this.wasFollowUpMessage = wasFollowUpMessage;
        this.wasReply = wasReply;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The getters keep the was prefix after is, so the properties are named wasFollowUpMessage,
     * wasMention and wasReply.
     */
    public boolean isWasFollowUpMessage() {
        return wasFollowUpMessage;
    }

    public boolean isWasMention() {
        return wasMention;
    }

    public boolean isWasReply() {
        return wasReply;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWasFollowUpMessage(boolean wasFollowUpMessage) {
        this.wasFollowUpMessage = wasFollowUpMessage;
    }

    public void setWasMention(boolean wasMention) {
        this.wasMention = wasMention;
    }

    public void setWasReply(boolean wasReply) {
        this.wasReply = wasReply;
    }
}

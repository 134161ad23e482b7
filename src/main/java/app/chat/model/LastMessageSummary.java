/*
 * Summary of a chat's latest message: its text, its timestamp kept as an untyped Object, and the
 * id stored in lastMessageUID. It has an all-fields constructor, a no-argument one, and a getter
 * and setter for each field, with no checks on the values.
 */
package app.chat.model;

public class LastMessageSummary extends ChatSummaryBase {

    private String lastMessage;
    /**
     * Any value the caller stores is returned unchanged by the getter.
     */
    private Object lastMessageTimestamp;
    private String lastMessageUID;


    public LastMessageSummary(
            String lastMessage,
            Object lastMessageTimestamp,
            String lastMessageUID
    ) {
        this.lastMessage = lastMessage;
        this.lastMessageTimestamp = lastMessageTimestamp;
        this.lastMessageUID = lastMessageUID;
    }

    public LastMessageSummary() {
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public Object getLastMessageTimestamp() {
        return lastMessageTimestamp;
    }

    public String getLastMessageUID() {
        return lastMessageUID;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageTimestamp(Object lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    public void setLastMessageUID(String lastMessageUID) {
        this.lastMessageUID = lastMessageUID;
    }
}

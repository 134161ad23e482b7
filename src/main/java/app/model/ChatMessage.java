/*
 * Chat message model that extends ChatBasisklasse with a date string and a timestamp.
 */
package app.model;

import com.evrovan.media.odomamedia.models.ChatBasisklasse;

public class ChatMessage extends ChatBasisklasse {
    private String date;
    /**
     * Typed as Object, though both the constructor and the setter only store a long, boxed as
     * Long.
     */
    private Object timestamp;

    public ChatMessage() {}
    public ChatMessage(String date, long timestamp) {
        this.date = date;
        this.timestamp = timestamp;
    }
    public String getDate() {
        return this.date;
    }
    public Object getTimestamp() {
        return this.timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

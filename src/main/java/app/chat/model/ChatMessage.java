/*
 * Chat message model that marks its sender with a boolean, isMessageFromUser1, rather than a user
 * id. It carries text, reply text, image URL, timestamp, id and like count, and overrides the base
 * class's accessors for them. toString gives the message text.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;

public class ChatMessage extends ChatNachrichtBasisklasse {

    private String message;
    /**
     * Kept as a plain Object, so whatever value the caller stores is returned unchanged.
     */
    private Object timestamp;
    private String replyMessage;
    private String imageURL;

    private boolean isMessageFromUser1;
    private String messageID;

    private long countLikes;


    public ChatMessage() {
    }

    /**
     * The id comes first in the argument list, before the text, unlike the field order.
     */
    public ChatMessage(String messageID,String message, Object timestamp, String replyMessage, String imageURL, boolean isMessageFromUser1, long countLikes) {
        this.message = message;
        this.timestamp = timestamp;
        this.replyMessage = replyMessage;
        this.imageURL = imageURL;
        this.isMessageFromUser1 = isMessageFromUser1;
        this.messageID = messageID;
        this.countLikes = countLikes;
    }

    @Override
    public long getCountLikes() {
        return countLikes;
    }
    @Override
    public String getImageURL() {
        return imageURL;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMessageID() {
        return messageID;
    }

    @Override
    public String getReplyMessage() {
        return replyMessage;
    }

    @Override
    public Object getTimestamp() {
        return timestamp;
    }

    /**
     * The getter and setter name the property messageFromUser1, without the is prefix that the
     * field carries.
     */
    public boolean isMessageFromUser1() {
        return isMessageFromUser1;
    }

    @Override
    public void setCountLikes(long countLikes) {
        this.countLikes = countLikes;
    }

    @Override
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageFromUser1(boolean messageFromUser1) {
        isMessageFromUser1 = messageFromUser1;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    @Override
    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the text field itself, so printing the object shows the message.
        return message;
    }
}

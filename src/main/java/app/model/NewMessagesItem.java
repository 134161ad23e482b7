package app.model;

import com.evrovan.media.odomamedia.models.ChatBasisklasse;

/**
 * The "N new messages" divider of a chat, placed above the first message the reader has not seen.
 */
public class NewMessagesItem extends ChatBasisklasse {
    private String text;

    public NewMessagesItem() {}
    public NewMessagesItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
}

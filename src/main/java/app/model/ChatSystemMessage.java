/*
 * Subtype of ChatBasisklasse that adds nothing beyond a no-argument constructor.
 */
package app.model;

import com.evrovan.media.odomamedia.models.ChatBasisklasse;

public class ChatSystemMessage extends ChatBasisklasse {

    public ChatSystemMessage() {}

}

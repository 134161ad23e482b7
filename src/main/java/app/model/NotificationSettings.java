/*
 * User notification preferences held as five booleans: notifications overall, collapsed display,
 * likes, chats and the global chat. The empty constructor turns every option on except collapsed.
 * equals and hashCode compare all five values, and toString prints them in declaration order.
 */
package app.model;

import java.util.Objects;

public class NotificationSettings {

    /**
     * The fields carry a get prefix, so the accessors read isGetChats, setGetChats and so on.
     */
    private boolean getNotifications;
    private boolean getCollapsed;
    private boolean getLikes;
    private boolean getChats;
    private boolean getGlobalChat;

    public NotificationSettings() {
        getNotifications = true;
        getCollapsed = false;
        getLikes = true;
        getChats = true;
        getGlobalChat = true;
    }
    /**
     * Takes the five flags in field order.
     */
    public NotificationSettings(boolean getNotifications, boolean getCollapsed, boolean getLikes, boolean getChats, boolean getGlobalChat) {
        this.getNotifications = getNotifications;
        this.getCollapsed = getCollapsed;
        this.getLikes = getLikes;
        this.getChats = getChats;
        this.getGlobalChat = getGlobalChat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass rather than instanceof, a subclass instance never equals a
        // plain NotificationSettings, even with the same five flags.
        if (o == null || getClass() != o.getClass()) return false;
        NotificationSettings that = (NotificationSettings) o;
        return getNotifications == that.getNotifications &&
                getCollapsed == that.getCollapsed &&
                getLikes == that.getLikes &&
                getChats == that.getChats &&
                getGlobalChat == that.getGlobalChat;
    }

    @Override
    public int hashCode() {
        // Hashes the five booleans in the same order that equals compares them, so equal settings
        // give equal hashes.
        return Objects.hash(getNotifications, getCollapsed, getLikes, getChats, getGlobalChat);
    }

    public boolean isGetChats() {
        return getChats;
    }
    public boolean isGetCollapsed() {
        return getCollapsed;
    }
    public boolean isGetGlobalChat() {
        return getGlobalChat;
    }
    public boolean isGetLikes() {
        return getLikes;
    }
    public boolean isGetNotifications() {
        return getNotifications;
    }

    public void setGetChats(boolean getChats) {
        this.getChats = getChats;
    }
    public void setGetCollapsed(boolean getCollapsed) {
        this.getCollapsed = getCollapsed;
    }
    public void setGetGlobalChat(boolean getGlobalChat) {
        this.getGlobalChat = getGlobalChat;
    }
    public void setGetLikes(boolean getLikes) {
        this.getLikes = getLikes;
    }
    public void setGetNotifications(boolean getNotifications) {
        this.getNotifications = getNotifications;
    }


    @Override
    public String toString() {
        // With defaults the output is NotificationSettings_Model{getNotifications=true,
        // getCollapsed=false, getLikes=true, getChats=true, getGlobalChat=true}.
        return new StringBuilder("NotificationSettings_Model{")
                .append("getNotifications=").append(getNotifications)
                .append(", getCollapsed=").append(getCollapsed)
                .append(", getLikes=").append(getLikes)
                .append(", getChats=").append(getChats)
                .append(", getGlobalChat=").append(getGlobalChat)
                .append('}').toString();
    }
}

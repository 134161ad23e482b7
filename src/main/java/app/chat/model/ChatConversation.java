/*
 * Holds the summary of a two-person chat: both user ids, who sent the last message and whether
 * each side has seen it, its text and timestamp, and an unread count per user. The constructor
 * stores the two ids in ascending string order, so a pair gives the same userID1 and userID2
 * whichever way round it is passed. getUebersichtID joins the ids with an underscore in that same
 * order. The no-argument constructor and setters let the fields be filled one at a time.
 */
package app.chat.model;

public class ChatConversation extends ChatSummaryBase {

    private String userID1;
    private String userID2;
    private boolean lastMessageSeenByUser1;
    private boolean lastMessageSeenByUser2;
    private String lastMessage;
    private boolean lastMessageFromUser1;
    private Object lastMessageTimestamp;
    private int countNewMessagesUser1;
    private int countNewMessagesUser2;

    public ChatConversation(
            String userID1,
            String userID2,
            boolean lastMessageSeenByUser1,
            boolean lastMessageSeenByUser2,
            String lastMessage,
            boolean lastMessageFromUser1,
            Object lastMessageTimestamp,
            int countNewMessagesUser1,
            int countNewMessagesUser2, String chatId
    ) {
        // For example, ("bob", "alice") compares greater than zero, so the else branch stores
        // userID1 = "alice" and userID2 = "bob"; equal ids also take the else branch, and a null
        // userID1 throws NullPointerException.
        if (userID1.compareTo(userID2) < 0){
            this.userID1 = userID1;
            this.userID2 = userID2;
        }else{
            this.userID1 = userID2;
            this.userID2 = userID1;
        }
        this.lastMessageSeenByUser1 = lastMessageSeenByUser1;
        this.lastMessageSeenByUser2 = lastMessageSeenByUser2;
        this.lastMessage = lastMessage;
        this.lastMessageFromUser1 = lastMessageFromUser1;
        this.lastMessageTimestamp = lastMessageTimestamp;
        this.countNewMessagesUser1 = countNewMessagesUser1;
        this.countNewMessagesUser2 = countNewMessagesUser2;
    }

    public ChatConversation() {
    }

    /**
     * Orders the ids again itself, so the result holds even after the setters changed them; for
     * "bob" and "alice" it returns "alice_bob".
     */
    public static String getUebersichtID(ChatConversation ch){
        return ch.getUserID1().compareTo(ch.getUserID2()) < 0
                ? ch.getUserID1() + "_" + ch.getUserID2()
                : ch.getUserID2() + "_" + ch.getUserID1();
    }

    public int getCountNewMessagesUser1() {
        return countNewMessagesUser1;
    }

    public int getCountNewMessagesUser2() {
        return countNewMessagesUser2;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public Object getLastMessageTimestamp() {
        return lastMessageTimestamp;
    }

    public String getUserID1() {
        return userID1;
    }

    public String getUserID2() {
        return userID2;
    }

    public boolean isLastMessageFromUser1() {
        return lastMessageFromUser1;
    }

    public boolean isLastMessageSeenByUser1() {
        return lastMessageSeenByUser1;
    }

    public boolean isLastMessageSeenByUser2() {
        return lastMessageSeenByUser2;
    }

    public void setCountNewMessagesUser1(int countNewMessagesUser1) {
        this.countNewMessagesUser1 = countNewMessagesUser1;
    }

    public void setCountNewMessagesUser2(int countNewMessagesUser2) {
        this.countNewMessagesUser2 = countNewMessagesUser2;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageFromUser1(boolean lastMessageFromUser1) {
        this.lastMessageFromUser1 = lastMessageFromUser1;
    }

    public void setLastMessageSeenByUser1(boolean lastMessageSeenByUser1) {
        this.lastMessageSeenByUser1 = lastMessageSeenByUser1;
    }

    public void setLastMessageSeenByUser2(boolean lastMessageSeenByUser2) {
        this.lastMessageSeenByUser2 = lastMessageSeenByUser2;
    }

    public void setLastMessageTimestamp(Object lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    /**
     * The id setters assign as given and do not reorder the pair.
     */
    public void setUserID1(String userID1) {
        this.userID1 = userID1;
    }

    public void setUserID2(String userID2) {
        this.userID2 = userID2;
    }
}

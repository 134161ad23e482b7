/*
 * Empty common parent type for chat summaries; it holds no state.
 */
package app.chat.model;

public class ChatSummaryBase {


    public ChatSummaryBase(){}

}

/*
 * Links one chat session's id and title to its history object.
 */
package unnamed;

import logic.extenal.android.bean.Message_History;

public final class MessageEntry {
    public String sessionId; // 会话ID
    public String title; // 会话标题
    public Message_History history; // 聊天记录对象
}

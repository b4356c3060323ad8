/*
 * A serializable, cloneable chat message: sender and receiver names and numbers, type, content,
 * ids, optional media, flags and times. clone() delegates to copyInstance, which uses
 * Object.clone. The copy is therefore shallow, and the Date fields and the media object are shared
 * with the original. toString builds multi-line log text with one indented key[value] line per
 * field, adding the media, key and chat-type lines only when those are non-null.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * 即时聊天消息
 *
 */
public final class ImMessage implements Serializable, Cloneable {
    // -----------------发送方名称
    public String senderName;
    // -----------------接收方名称
    public String receiverName;
    // -----------------消息类型
    public String messageType;
    // -----------------消息ID
    public String messageId;
    // -----------------消息内容
    public String content;
    public Date createdAt;
    // -----------------会话ID
    public String sessionId;
    // -----------------线程ID
    public String threadId;
    // -----------------发送者的号码
    public String senderNumber;
    // -----------------接收者的号码
    public String receiverNumber;
    // -----------------聊天多媒体实体
    public FileMessageInfo media;
    // -----------------已读
    public boolean read;

    // -----------------是否已撤回
    public boolean recalled;
    // -----------------文件所在路径
    public String attachmentPath;
    // -----------------文件名
    public String attachmentName;
    public String detail;
    public String note;

    public String remark;

    public Date sentAt;
    public String title;
    public String subject;
    public long sequence = 0;

    public String compositeKey;
    // 聊天类型
    public String chatType;

    @Override
    public final Object clone() {
        return copyInstance();
    }

    // clone消息
    private ImMessage copyInstance() {
        ImMessage df = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here. The catch only
            // satisfies the checked exception, and df would stay null if it did throw.
            df = (ImMessage) super.clone();
        } catch (final CloneNotSupportedException e) {
        }
        return df;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("IM消息：");
        // Concatenation prints null fields as null: senderName A with no number gives the line "
        // 发送方[A(null)]".
        sb.append(createLogItem("发送方",
                senderName + "(" + senderNumber + ")"));
        sb.append(createLogItem("接收方",
                receiverName + "(" + receiverNumber + ")"));
        sb.append(createLogItem("消息类型", messageType));
        sb.append(createLogItem("消息内容", content));
        if (media != null) {
            // media.mimeType and media.fileUrl are read only after the null check on media.
            sb.append(createLogItem("媒体类型", media.mimeType));
            sb.append(createLogItem("媒体地址", media.fileUrl));
        }
        sb.append(createLogItem("消息ID", messageId));
        if (compositeKey != null) {
            sb.append(createLogItem("组合KEY", compositeKey));
        }
        if (chatType != null) {
            sb.append(createLogItem("聊天类型", chatType));
        }
        return sb.toString();
    }

    private static String createLogItem(String key, String value) {
        // Builds four spaces of indent, then the key, the value in brackets and a newline:
        // createLogItem("消息ID", "7") gives "    消息ID[7]\n".
        return "    " + key + "[" + value + "]\n";
    }

    /**
     * 针对messageType 和 threadId 和 FileMessageInfo mimeType的判定
     */
    private boolean isSameMessage(Object object) {
        // Two messages match only when messageType and threadId are equal and both carry media
        // with equal mimeType. If either lacks media the result is false, so two messages without
        // media never match. This messageType and threadId must be non-null, since equals is
        // called on them.
        if (object instanceof ImMessage) {
            final ImMessage other = (ImMessage) object;
            if (this.messageType.equals(other.messageType)
                    && this.threadId.equals(other.threadId)) {

                if (media != null && other.media != null) {
                    return media.mimeType.equals(other.media.mimeType);
                } else if (media == null || other.media == null) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        // Reached only for non-ImMessage arguments, null included. Object.equals then compares
        // identity, which is false here.
        return super.equals(object);
    }

    private static int zeroValue() {
        return 0;
    }

    private static final long SERIAL_VERSION = 6185435675087668928L;

}

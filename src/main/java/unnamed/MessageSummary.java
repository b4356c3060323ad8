/*
 * A message summary with names, ids, content, type, phone, group, count, status and timestamp.
 */
package unnamed;

import java.util.Date;

public final class MessageSummary {
    public MessageSummary() {
    }

    /**
     * title goes to destName, body to content, sender to sourceName and receiver to destId, while
     * the other fields keep their defaults. Strings become new String objects, and the date
     * becomes a new Date with the same millisecond time, so later changes to the caller's Date do
     * not reach this object. Nulls stay null.
     */
    private MessageSummary(String title, String body, String sender,
            String receiver, Date timestamp) {
        this.destName = title == null ? null : new String(title);
        this.content = body == null ? null : new String(body);
        this.sourceName = sender == null ? null : new String(sender);
        this.destId = receiver == null ? null : new String(receiver);
        this.timestamp = timestamp == null ? null : new Date(timestamp.getTime());
    }

    public String destName;
    public String content;
    public String sourceName;
    public String destId;
    public String sourceId;
    public String type;
    public String phone;
    public String groupName;
    public int count;
    public Date timestamp;
    public int status;

    public static final String ZERO_VALUE = "0";
}

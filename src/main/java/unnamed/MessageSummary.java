package unnamed;

import java.util.Date;

public final class MessageSummary {
    public MessageSummary() {
    }

    private MessageSummary(String title, String body, String sender,
            String receiver, Date timestamp) {
        // Copies every argument, including the Date, so later changes to the caller's Date do not
        // reach this object. Null arguments stay null.
        this.title = title == null ? null : new String(title);
        this.body = body == null ? null : new String(body);
        this.sender = sender == null ? null : new String(sender);
        this.receiver = receiver == null ? null : new String(receiver);
        this.timestamp = timestamp == null ? null : new Date(timestamp.getTime());
    }

    public String title;
    public String body;
    public String sender;
    public String receiver;
    public Date timestamp;
    public int status;

    public static final String ZERO_VALUE = "0";
}

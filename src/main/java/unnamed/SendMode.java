/*
 * Message direction, receive or send, as lower-case string codes returned by getValue.
 */
package unnamed;

public enum SendMode { //发送方式
    Recv("recv"), //as recv
    Send("send"); //as send

    private java.lang.String value;

    private SendMode(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}

/*
 * WAP push direction codes; the constants carry a wappush_ prefix, but their values are just send
 * and recv.
 */
package unnamed;

public enum WapPushDirection {
    wappush_send("send"),
    wappush_recv("recv");

    private java.lang.String value;

    private WapPushDirection(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}

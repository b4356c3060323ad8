package unnamed;

/**
 * Every value equals its constant name, so name() and getValue() give the same string.
 */
public enum MessageState {
    draft("draft"),
    unsent("unsent"),
    resent("resent"), //重发
    sent("sent"),
    received("received"), //已送达
    readed("readed"),
    unreaded("unreaded"),
    writing("writing"),
    talking("talking"),
    fail("fail");

    private java.lang.String value;

    private MessageState(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}

/*
 * Send-related flags as string codes: Y and N, plus upper-case SEND, UNSEND and DRAFT.
 */
package unnamed;

public enum SendFlag {
    yes("Y"),
    no("N"),
    send("SEND"),
    unsend("UNSEND"),
    draft("DRAFT");

    private java.lang.String value;

    private SendFlag(java.lang.String s) {
        value = s;
    }

    private java.lang.String getValue() {
        return value;
    }
}

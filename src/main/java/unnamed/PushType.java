/*
 * Push source kinds with string codes; FROM_SP's code differs from its name, being FROMTYPE_SP.
 */
package unnamed;

public enum PushType {
    WAPPUSH("WAPPUSH"),
    TIP("TIP"),
    FROM_SP("FROMTYPE_SP");

    private java.lang.String value;

    private PushType(java.lang.String s) {
        value = s;
    }

    private java.lang.String getValue() {
        return value;
    }
}

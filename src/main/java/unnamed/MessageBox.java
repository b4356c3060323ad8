package unnamed;

/**
 * Each constant's value is its own name as a string.
 */
public enum MessageBox {
    I("I"),
    O("O"),
    T("T"),
    TD("TD"),
    N("N"),
    E("E");

    private java.lang.String value;

    private MessageBox(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}

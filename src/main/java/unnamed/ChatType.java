package unnamed;

/**
 * Each constant's value is its own name as a string.
 */
public enum ChatType {
    I("I"),
    O("O"),
    T("T"),
    TD("TD"),
    N("N"),
    E("E"),
    singleChat("singleChat"),
    groupChat("groupChat"),
    HELPER("HELPER");

    private java.lang.String value;

    private ChatType(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}

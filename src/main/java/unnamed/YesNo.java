/*
 * Yes or no flag whose string codes Y and N match the constant names.
 */
package unnamed;

public enum YesNo {
    Y("Y"),
    N("N");

    private java.lang.String value;

    private YesNo(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}

/*
 * Gender codes whose one-letter string values match their constant names, read through getValue.
 */
package unnamed;

public enum GenderType {
    M("M"),
    F("F"),
    O("O");

    private java.lang.String value;

    private GenderType(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}

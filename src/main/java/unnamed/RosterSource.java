/*
 * Where a roster contact comes from, each source mapped by getValue to the lower-case form of its
 * constant name.
 */
package unnamed;

public enum RosterSource {
    Local("local"),
    Mobile("mobile"),
    Pab("pab"),
    Eba("eba"),
    Roster("roster"),
    Friend("friend");

    private java.lang.String value;

    private RosterSource(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}

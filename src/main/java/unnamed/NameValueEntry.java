/*
 * A mutable pair of a String name and an int value.
 */
package unnamed;

public final class NameValueEntry {

    public NameValueEntry() {
    }

    public String name;
    public int value;

}

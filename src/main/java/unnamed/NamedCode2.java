/*
 * A mutable pair of a name and an int code with private accessors; FIRST and SECOND are the
 * constants 0 and 1.
 */
package unnamed;

public final class NamedCode2 {

    public String name;
    public int code;
    public static final int FIRST = 0;
    public static final int SECOND = 1;

    public NamedCode2() {
    }

    private String getName() {
        return name;
    }

    private void setCode(int i) {
        code = i;
    }

    private void setName(String s) {
        name = s;
    }

    private int getCode() {
        return code;
    }
}

/*
 * Status constants counting up by one from a base of -3 × 65536.
 */
package unnamed;

public interface StatusCodes {
    public static final int STATUS_BASE = -196608;
    public static final int STATUS_FIRST = -196607;
    public static final int STATUS_SECOND = -196606;
    public static final int STATUS_THIRD = -196605;
}

/*
 * Base constant for error codes, equal to -4 × 65536.
 */
package unnamed;

public interface ErrorCodes {
    public static final int ERROR_BASE = -262144;
}

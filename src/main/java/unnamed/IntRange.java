/*
 * Mutable pair of int bounds, min and max, with no checks between them.
 */
package unnamed;

public final class IntRange {
    public int min;
    public int max;
}

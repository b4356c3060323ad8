/*
 * Lists four states; the order of declaration fixes each constant's ordinal.
 */
package unnamed;

public enum RealizeState
{
    UNREALIZED, REALIZED, PREFETCHED, INVAILD
}

/*
 * Member-less marker type, taken only as an extra constructor argument.
 */
package unnamed;

final class EmptyMarker {
}

/*
 * Records the content of a share notification, and ShareUtils clears both fields together.
 */
package unnamed;

public final class ShareState {

	String content;

	String extra;

}

/*
 * Plain pair of public strings: a label and its value.
 */
package unnamed;

public final class ShareInfo2 {

	public String label;

	public String value;
}

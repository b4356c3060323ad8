/*
 * Holds a flag, label, summary and title for an AccountBindHandler, and getRetryCount returns
 * TYPE_CODE.
 */
package unnamed;

public final class TypedItem extends TaskResult {
	public static final int TYPE_CODE = 131167;

	public TypedItem(AccountBindHandler handler) {
		this.owner = handler;
	}

	boolean enabled = false;
	String label;
	final AccountBindHandler owner;
	String summary;
	String title;

	@Override
	public final int getRetryCount() {
		return TYPE_CODE;
	}
}

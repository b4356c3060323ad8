/*
 * Signals that NumberNameTask has finished; it holds no data, since the names are written into the
 * contacts directly.
 */
package unnamed;

final class NumberNameResult extends TaskResult {
	public static final int TYPE = 131125;
	final NumberNameHandler owner;
	NumberNameResult(NumberNameHandler numbernamehandler) {
		super();
		owner = numbernamehandler;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void refreshContent() {
		super.refreshContent();
	}
}

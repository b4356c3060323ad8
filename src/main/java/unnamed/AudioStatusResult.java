/*
 * Carries the playing flag computed by AudioStatusTask; getRetryCount returns TYPE_ID, which
 * AudioStatusAction matches on.
 */
package unnamed;

final class AudioStatusResult extends TaskResult {
	public static final int TYPE_ID = 131136;

	boolean playing;

	@Override
	public final int getRetryCount() {

		return TYPE_ID;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}

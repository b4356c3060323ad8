/*
 * Accepts or rejects events and failures by the state's code, using fixed lists of codes.
 */
package unnamed;

public final class DefaultFilter extends BaseItem {
	final String label;
	public DefaultFilter() {
		this.label = "defL---";
	}
	
	@Override
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor exec) {
		boolean accept = false;
		// Exactly the eight listed codes are accepted; any other code returns false.
		switch (state.getRetryCount()) {
		case -393221:
		case -234897:
		case -8197:
		case -8193:
		case -4095:
		case 0:
		case 144:
		case 145:
			accept = true;
			break;
		default:
			break;
		}
		return accept;
	}
	
	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor exec) {
		boolean accept = false;
		state.getException();
		// On failure only code -4095 is accepted; every other code is rejected.
		switch (state.getRetryCount()) {
		default:
			break;
		case -4095:
			accept = true;
			break;
		}
		return accept;
	}
}

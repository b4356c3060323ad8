package unnamed;

/**
 * The activity side's handle on the service channel: the application keeps one, and each
 * BaseIpcService creates its own and attaches it to itself.
 */
public class ServiceDelegate {
	private ActivityContext activity;

	/**
	 * Binds this delegate to the activity that created it.
	 */
	public void attach(ActivityContext activity) {
		this.activity = activity;
	}
}

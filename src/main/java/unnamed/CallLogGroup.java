package unnamed;

/**
 * Grouping node for the call log contacts read in one pass,
 * tagged with the id of the newest entry read.
 */
public final class CallLogGroup extends NodeGroup {

	public static final int GROUP_TYPE_CALL_LOG	= 0x4066;

	/**
	 * Holds the _id of the newest row read, not a time value.
	 */
	public int timestamp;

	public CallLogGroup(int timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public final int getRetryCount() {
		return GROUP_TYPE_CALL_LOG;
	}

	@Override
	protected final NodeGroup createEmpty() {
		// Copies keep the same tag.
		return new CallLogGroup(timestamp);
	}
}

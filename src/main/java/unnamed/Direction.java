package unnamed;

/**
 * Who asked for a friendship, stored in new_roster.type: Send for a request this user sent, Recv
 * for one received.
 */
public enum Direction {
	Send("send"),
	Recv("recv");

	private final String value;

	private Direction(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

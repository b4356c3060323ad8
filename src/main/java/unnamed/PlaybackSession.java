package unnamed;

/**
 * One stage of a connection's pipeline. Downstream turns objects into bytes for the channel
 * (e.g. a command into a frame), upstream turns bytes read from it into objects (a frame into a
 * command). A stage first says whether it takes an item (accept*), then converts it (process*).
 */
public abstract class PlaybackSession {

	public final String name;

	/** True for a stage that carries binary packets rather than text. */
	public final boolean binary;

	private volatile boolean active = true;

	public PlaybackSession(String name) {
		this(name, false);
	}

	public PlaybackSession(String name, boolean binary) {
		this.name = name;
		this.binary = binary;
	}

	public abstract ResultCode acceptDownstream(Task task, EventContext context, Object item);

	public abstract ResultCode acceptUpstream(Task task, EventContext context, Object item);

	public abstract Object processDownstream(Task task, EventContext context, Object item);

	public abstract Object processUpstream(Task task, EventContext context, Object item);

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isActive() {
		return active;
	}
}

/*
 * Per-number call statistics: a running weight total that can grow, and a fixed last time.
 */
package unnamed;

final class CallStatsEntry {

	public CallStatsEntry(CallStatsTask owner, long total, long lastDate) {
		super();
		this.owner = owner;
		this.total = total;
		this.lastTime = lastDate;
	}

	final CallStatsTask owner;

	public long total;
	public final long lastTime;
}

/*
 * Turns a group of call-log contacts into per-number weights and saves them through WeightDao. It
 * then stores the group's timestamp under last_calllogId, which LastCallLogTask later reads back.
 * Contacts that share a number are merged into one entry before any write. After the timestamp is
 * stored, the result is submitted at wake-up priority.
 */
package unnamed;

import android.content.Context;
import android.provider.CallLog.Calls;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 更新过去通话权重信息
 *
 */
public final class CallStatsTask extends Task {

	public static final int TASK_ID = -65558;

	private CallLogGroup callPack;
	public WeightDao statsStore;
	private ConfigDao settings;
	public Context context;

	public CallStatsTask(Context mgr, CallLogGroup callPack) {
		super(0);

		context = mgr;
		statsStore = new WeightDao(context);
		this.callPack = callPack;
	}

	@Override
	public final void execute() {
		CallStatsResult result = new CallStatsResult(this);
		if (callPack == null) {
			// A null group throws before any store is touched.
			throw new NullPointerException("CallPack is Null~!");
		}

		if (!callPack.children.isEmpty()) {
			final long endTime = System.currentTimeMillis();

			Map<String, CallStatsEntry> weights = new HashMap<String, CallStatsEntry>(
				7);

			for (CallLogContact contact : (Collection<CallLogContact>) callPack.children) {
				String phone = contact.number;
				// 计算与这个人的统计信息只有：总权重，上次通话时间。
				long lastTime = 0;
				long total = 0;
				boolean first = true;

				for (CallRecord record : (LinkedList<CallRecord>) contact.calls) {

					// Only the first record in each contact's list sets lastTime.
					if (first) {
						lastTime = record.duration;
						first = false;
					}
					int type = record.callType;
					long duration = record.duration;

					long weight = 0;
					// Each type scales both the record date and its time tier by the same factor:
					// 11 for incoming, 13 for outgoing and 7 for missed; other types add 0.
					// Example: an outgoing call with date D and tier 2 adds 13D + 26.
					switch (type) {
					case Calls.INCOMING_TYPE:
						weight += (11L * record.date) +
								(11 * ScoreCalculator.getTimeTier(duration, endTime));
						break;
					case Calls.OUTGOING_TYPE:
						long timeTier = ScoreCalculator.getTimeTier(duration, endTime);
						weight += (13L * record.date) + (13 * timeTier);
						break;
					case Calls.MISSED_TYPE:
						weight += (7L * record.date) +
								(7 * ScoreCalculator.getTimeTier(duration, endTime));
						break;
					}
					total += weight;
				}

				// A repeated number adds to the existing total but keeps the lastTime from the
				// first contact seen with it.
				if (weights.containsKey(phone)) {
					weights.get(phone).total += total;
				} else {
					weights.put(phone,
						new CallStatsEntry(this, total, lastTime));
				}
			}

			Iterator<Entry<String, CallStatsEntry>> iter = weights.entrySet()
				.iterator();
			while (iter.hasNext()) {
				Entry<String, CallStatsEntry> entry = iter.next();
				String phone = entry.getKey();
				CallStatsEntry stats = entry.getValue();

				statsStore.saveWeight(phone, stats.lastTime, stats.total, 0,
					endTime);
			}
		}

		// This runs even when the group has no children, so the stored id still moves to this
		// group's timestamp.
		settings = new ConfigDao(context);
		settings.setConfigValue(PreferenceKey.last_calllogId,
			String.valueOf(callPack.timestamp));

		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return 0;
	}

	@Override
	public final void refreshContent() {
		callPack.refreshContent();
		callPack = null;
		statsStore = null;
		context = null;
		super.refreshContent();
	}

}

/*
 * Fills in each CallLogContact's name in place from the shared ImageCache maps, then submits an
 * empty NumberNameResult at WAKE_UP priority.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class NumberNameTask extends Task {
	public static final int TYPE = -131125;
	final NumberNameHandler handler;

	private List numbers;
	public NumberNameTask(NumberNameHandler numbernamehandler, List list) {
		super(0);
		handler = numbernamehandler;
		numbers = list;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void execute() {
		NumberNameResult numberNameresult = new NumberNameResult(handler);

		if (numbers != null) {
			Iterator iterator = numbers.iterator();
      while (iterator.hasNext())
      {
        // Each element must be a CallLogContact; null entries and ones with no number are left
        // alone.
        CallLogContact callLogContact = (CallLogContact) iterator.next();
        if ((callLogContact != null) && (callLogContact.number != null))
        {
          // A number known to idByName maps to an id whose cache entry supplies the name from
          // thumbKey, and a missing entry keeps the old name. An unknown number becomes its own
          // name.
          if (ImageCache.idByName.get(callLogContact.number) != null)
          {
            CacheEntry cacheEntry = (CacheEntry)ImageCache.entriesById.get(((Integer)ImageCache.idByName.get(callLogContact.number)).intValue());
            if (cacheEntry != null) callLogContact.name = cacheEntry.thumbKey;
          }
          else
          {
            callLogContact.name = callLogContact.number;
          }
        }
      }
		}
		submit(numberNameresult, Priority.WAKE_UP);
	}

	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}

/*
 * Dialog button listener that clears the traffic counters stored under the suffix it was
 * constructed with.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class TrafficResetClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String suffix;

    TrafficResetClickListener(Context context, String suffix) {
        this.context = context;
        this.suffix = suffix;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Uses the same suffix as the summary dialog, so only that counter set is cleared.
        TrafficStats.reset(context, suffix);
    }
}

/*
 * Dialog click listener that, for any button index, wipes the traffic statistics of the user key
 * and context captured at construction.
 */
package com.quavivex.android.ecp.a;

import android.content.Context;
import android.content.DialogInterface;

final class ClearStatsListener implements DialogInterface.OnClickListener {
	private final String userKey;
	private final Context context;

	ClearStatsListener(Context context, String userKey) {
		this.context = context;
		this.userKey = userKey;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TrafficStatsHelper.resetStats(context, userKey);
	}
}

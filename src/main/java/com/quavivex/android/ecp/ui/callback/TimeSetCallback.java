package com.quavivex.android.ecp.ui.callback;

public interface TimeSetCallback {

	/**
	 * @param hour
	 *            The hour that was set.
	 * @param minute
	 *            The minute that was set.
	 */
	void onTimeSet(int hour, int minute);
}

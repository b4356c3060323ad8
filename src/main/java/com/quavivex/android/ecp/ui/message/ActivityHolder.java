/*
 * Keeps the TelSMSActivity passed at construction in a private field.
 */
package com.quavivex.android.ecp.ui.message;

/**
 * Activity持有类
 */
final class ActivityHolder {
	private TelSMSActivity activity;

	ActivityHolder(TelSMSActivity activity) {
		this.activity = activity;
	}
}

/*
 * Callback that receives the new integer value each time the source reports a change.
 */
package com.quavivex.android.ecp.ui;

public interface ValueListener {
	void onValueChanged(int value);
}

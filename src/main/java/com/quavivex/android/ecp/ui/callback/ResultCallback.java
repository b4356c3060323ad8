/*
 * Receives a dialog's result code and the text entered in it.
 */
package com.quavivex.android.ecp.ui.callback;

public interface ResultCallback {
	public void onResult(int result, String data);
}

package com.quavivex.android.ecp.ui;

/**
 * What a screen offers to code that ends the application: exitApp finishes it and ends the
 * process.
 */
public interface ActivityCallbacks {
	void exitApp();
}

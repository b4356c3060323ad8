/*
 * The hook that QuitAppReceiver calls when the quit-app broadcast arrives.
 */
package com.quavivex.android.base.util;

public interface QuitListener {
	/**
	 * 集中退出
	 */
	public void onQuitApp();
}

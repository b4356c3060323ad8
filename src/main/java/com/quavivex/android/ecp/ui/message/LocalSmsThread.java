package com.quavivex.android.ecp.ui.message;

import java.util.ArrayList;

/**
 * Sends one text from this phone to one number on its own thread, split into as many SMS parts
 * as it needs; nothing is reported back.
 */
final class LocalSmsThread extends Thread {
	private MessageActivity activity;
	private final String mobile;
	private final String text;

	LocalSmsThread(MessageActivity activity, String mobile, String text) {
		this.activity = activity;
		this.mobile = mobile;
		this.text = text;
	}

	@Override
	public final void run() {
		ArrayList<String> parts = MessageActivity.smsManager.divideMessage(text);
		MessageActivity.smsManager.sendMultipartTextMessage(mobile, null, parts, null, null);
	}
}

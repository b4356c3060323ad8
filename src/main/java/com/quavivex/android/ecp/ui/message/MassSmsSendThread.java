/*
 * Sends one text to one number on its own thread. SmsManager.divideMessage splits the text into
 * parts that each fit a single SMS, and the parts go out as one multipart message.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * 分段发送短信的线程
 */
final class MassSmsSendThread extends Thread {
	private TelMassSmsActivity activity;
	private final String text;
	private final String phoneNumber;

	MassSmsSendThread (TelMassSmsActivity activity, String text, String phoneNumber) {
		super();
		this.activity = activity;
		this.text = text;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void run() {
		SmsManager smsMgr = SmsManager.getDefault();
		ArrayList<String> textPart = smsMgr.divideMessage(text);
		ArrayList<PendingIntent> sentPI = new ArrayList<PendingIntent>();
		// Each list holds only the activity's single sent or delivered intent, however many parts
		// there are.
		sentPI.add(activity.sentIntent);
		ArrayList<PendingIntent> deliveredPI = new ArrayList<PendingIntent>();
		deliveredPI.add(activity.deliveredIntent);

		// A null service center address tells SmsManager to use the default SMSC.
		smsMgr.sendMultipartTextMessage(phoneNumber, null, textPart, sentPI, deliveredPI);
	}

}

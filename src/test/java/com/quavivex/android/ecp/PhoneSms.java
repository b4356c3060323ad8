package com.quavivex.android.ecp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Telephony;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for text messages, which Robolectric does not have: the phone's SMS threads (one a
 * sender) and the delivery of an arriving SMS as the
 * platform's SMS_RECEIVED broadcast with its GSM PDU.
 */
public class PhoneSms extends ContentProvider {
	private final List<String> threads = new ArrayList<String>();

	/** Registers the SMS threads (mms-sms). */
	public static void install() {
		Robolectric.setupContentProvider(PhoneSms.class, "mms-sms");
	}

	/** Delivers an SMS from that number with that text, as the platform does when one arrives. */
	public static void deliver(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81); // a national number
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x08); // UCS-2 text
		pdu.write(new byte[] {0x62, 0x21, 0x61, 0x02, 0x00, 0x00, 0x00}, 0, 7); // its time stamp
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.write(body, 0, body.length);
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The thread of a sender (mms-sms/threadID?recipient=...). */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
		String recipient = uri.getQueryParameter("recipient");
		if (recipient != null) {
			if (!threads.contains(recipient)) {
				threads.add(recipient);
			}
			cursor.addRow(new Object[] {threads.indexOf(recipient) + 1});
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

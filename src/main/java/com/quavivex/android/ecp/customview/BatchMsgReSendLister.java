/*
 * Callback type that receives one Message_History record to resend.
 */
package com.quavivex.android.ecp.customview;

import logic.extenal.android.bean.Message_History;

public interface BatchMsgReSendLister {
	void onMessageResend(Message_History message);
}

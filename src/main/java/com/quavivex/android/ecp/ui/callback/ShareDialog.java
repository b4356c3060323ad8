package com.quavivex.android.ecp.ui.callback;

import com.quavivex.android.ecp.model.MessageRecord;
import com.quavivex.android.ecp.ui.BaseECPActivity;

/**
 * The share-to-weibo dialog's state for its buttons: the activity it shows on, the weibo account
 * type (0 Sina, 1 Tencent) and that account's record (MessageRecord: token in extra, token secret
 * in remark). ShareClickListener posts the typed text with them; CancelClickListener closes it.
 */
public final class ShareDialog {
	final BaseECPActivity activity;
	final int type;
	final MessageRecord record;

	public ShareDialog(BaseECPActivity activity, int type, MessageRecord record) {
		this.activity = activity;
		this.type = type;
		this.record = record;
	}
}

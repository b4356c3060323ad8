/*
 * On confirm, sends the stored packet again through the service. An SMS request goes through
 * sendPacket with the flag set to true; any other packet goes through resendPacket.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.request.SendSmsRequest;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
    private BaseECPServiceActivity activity;
    private final OutgoingPacket target;

	ConfirmActionListener(BaseECPServiceActivity serviceActivity, OutgoingPacket target){
        this.activity = serviceActivity;
        this.target = target;
    }

	public final void onClick(DialogInterface dialog,
			int which) {
		if (this.target instanceof SendSmsRequest) {
            this.activity.ecpSession.sendPacket(target, true);
		} else {
            this.activity.ecpSession.sendDirect(this.target);
	    }
	}

}

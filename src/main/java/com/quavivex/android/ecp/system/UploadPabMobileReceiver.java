package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "upload_pab_mobile_action" and "upload_silence_action": the phone book of the user is on the
 * server, so the silent upload after the next login is not needed any more.
 */
public final class UploadPabMobileReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ECPService.currentUser != null) {
			ECPService.currentUser.silenceUploaded = true;
		}
	}
}

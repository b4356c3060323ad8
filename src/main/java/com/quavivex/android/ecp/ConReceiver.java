package com.quavivex.android.ecp;

import android.content.Context;
import android.content.Intent;

import com.tgx.io.connect.android.ConnectReceiver;

public class ConReceiver extends ConnectReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Runs after the parent's handling, so b is read as the parent left it; KernelService is
		// started only while b is null.
		if(b==null) {
			Intent service = new Intent(context.getApplicationContext(),KernelService.class);
			context.startService(service);
		}

	}

}

package com.tgx.tina.android.ipc.framework.opensdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the IPC framework's open-SDK consult receiver (no registry serves the framework):
 * answers an ordered consult broadcast with the service id, gateway, app code and version that the
 * subclass names.
 */
public abstract class TgxAutoConsultReceiver extends BroadcastReceiver {

	protected abstract String a(Context context);

	protected abstract String b(Context context);

	protected abstract String c(Context context);

	protected abstract String d(Context context);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!isOrderedBroadcast()) {
			return;
		}
		Bundle result = getResultExtras(true);
		result.putString("service_id", a(context));
		result.putString("gateway", b(context));
		result.putString("app_code", c(context));
		result.putString("app_ver", d(context));
		setResultExtras(result);
	}
}

package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's receivers as the system reaches them: a network coming up starts the service, and
 * another app's consult broadcast is answered with the service to bind and the app's gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversJobTest {
	@Test
	public void networkAndConsultAreAnswered() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(KernelService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		final Bundle[] answer = new Bundle[1];
		app.sendOrderedBroadcast(new Intent("com.quavivex.android.ecp.action.OPENSDK_CONSULT"), null,
				new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						answer[0] = getResultExtras(true);
					}
				}, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(KernelService.class.getName(), answer[0].getString("service_id"));
		assertEquals("http://203.0.113.10:8088", answer[0].getString("gateway"));
		assertEquals(app.getPackageName(), answer[0].getString("app_code"));
	}
}

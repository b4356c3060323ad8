package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import logic.extenal.android.bean.Message_History;

import unnamed.BaseServiceHandler;
import unnamed.ChatType;
import unnamed.LoginState;
import unnamed.MessageHistoryDao2;
import unnamed.MessageSource;
import unnamed.MessageState;
import unnamed.ResendMessagesTask;
import unnamed.UpdateNoticeDialog;

/**
 * The service channel as the application joins it: the UI's channel handler binds KernelService,
 * a command goes to the listener registered for its id, and the listener's result comes back to
 * the UI's Handler.
 */
@RunWith(RobolectricTestRunner.class)
public class KernelServiceTest {
	private EcpApp app;
	private ServiceController<KernelService> controller;
	private KernelService service;
	private BaseServiceHandler channel;
	private final List<Message> received = new ArrayList<Message>();

	@Before
	public void bind() {
		app = (EcpApp) RuntimeEnvironment.getApplication();
		controller = Robolectric.buildService(KernelService.class).create();
		service = controller.get();
		// the host's part: hands the service's binder to bindService
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, KernelService.class), service.onBind(new Intent()));
		channel = app.getChannelStateHandler();
		channel.register(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received.add(Message.obtain(msg));
			}
		});
		app.initialize();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void unbind() {
		channel.release();
		controller.destroy();
	}

	/** Waits up to 3 s for the result: the service's BundleSender runs on its worker thread. */
	private Message result(int what) throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			for (Message m : received) {
				if (m.what == what) {
					return m;
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void statusAskedForComesOnceTheConnectionWasTried() throws Exception {
		channel.sendRequest(-1, null);
		Message status = result(-2);
		assertTrue(status != null);
		assertEquals(LoginState.hasUpdate, status.getData().getBoolean("isOnline"));
	}

	@Test
	public void imSentOfflineIsReportedNotConnected() throws Exception {
		// no server and no login: the service is offline
		assertTrue(channel.isReady());
		Bundle im = new Bundle();
		im.putString("reciever", "bob");
		im.putString("content", "hi");
		im.putInt("message_id", 1);
		im.putString("recv_msgid", "m1");
		channel.sendRequest(14, im);

		Message answer = result(51);
		assertTrue(answer != null);
		assertFalse(answer.getData().getBoolean("ok"));
		assertTrue(answer.getData().getBoolean("apNotconnected"));
	}

	@Test
	public void networkStateReachesTheUi() throws Exception {
		service.notifyNetworkChange(unnamed.ConnectionState.OnLine);

		Message answer = result(11);
		assertTrue(answer != null);
		assertEquals("OnLine", answer.getData().getString("netinfo"));
		assertEquals("OnLine", LoginState.pendingToken);
	}

	@Test
	public void failedDownloadPromptCancelsOnlyWhenClosed() throws Exception {
		// the prompt of a failed app download, over the download's file
		File partial = File.createTempFile("notes", ".apk");
		Intent prompt = new Intent(app, UpdateNoticeDialog.class).putExtra("download_type", "2")
				.putExtra("pack_name", "com.example.notes").putExtra("file_name", partial.getPath()).putExtra("notice_id", 7);
		ActivityController<UpdateNoticeDialog> controller = Robolectric.buildActivity(UpdateNoticeDialog.class, prompt).setup();

		// put behind another screen, the prompt still stands: its download is not cancelled
		controller.pause().stop();
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertTrue(partial.exists());

		// back at it, the user closes it: the download is cancelled and its file goes
		controller.restart().resume();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		for (int i = 0; i < 60 && partial.exists(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertFalse(partial.exists());
	}

	@Test
	public void unsentPhoneSmsIsResentFromThePhone() throws Exception {
		Robolectric.setupContentProvider(EcpProvider.class, "com.quavivex.android.ecp.PROVIDER_AUTHORITY");
		// a phone whose SMS service sends (as AppDriver.install makes it)
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		Class<?> sms = Class.forName("com.android.internal.telephony.ISms");
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", Proxy.newProxyInstance(sms.getClassLoader(),
				new Class<?>[] {sms}, (proxy, method, args) -> method.getReturnType() == int.class ? 1
						: method.getReturnType() == boolean.class ? Boolean.FALSE : null));
		LoginState.loadFromIntent(new Intent().putExtra("account", "alice"));
		Message_History unsent = new Message_History();
		unsent.toId = "alice";
		unsent.fromName = "m1";
		unsent.fileName = MessageSource.sms.getValue();
		unsent.description = MessageState.unsent.getValue();
		unsent.date = new Date();
		unsent.thumbPath = ChatType.O.getValue();
		unsent.title = "13800000001";
		unsent.location = "see you at 3";
		new MessageHistoryDao2(service).saveMessage(unsent);

		new ResendMessagesTask(service).execute();
		LoginState.clearAll();

		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertTrue(sent != null);
		assertEquals("13800000001", sent.getDestinationAddress());
		assertEquals(Arrays.asList("see you at 3"), sent.getParts());
	}
}

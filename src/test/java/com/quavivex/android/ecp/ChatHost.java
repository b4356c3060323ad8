package com.quavivex.android.ecp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import unnamed.EcpPeer;
import unnamed.EcpStoreRequest;
import unnamed.SendImCommand;

/** The messaging job tests' common steps: alice logs in on the login screen, the user goes home. */
final class ChatHost {
	private ChatHost() {
	}

	/** From the launcher to the main tabs, logged in as alice on the login screen. */
	static Activity logInAlice() throws Exception {
		AppDriver.launch();
		AppDriver.next(200).findViewById(R.id.enter_button1).performClick();
		Activity login = AppDriver.next(20);
		((EditText) login.findViewById(R.id.accountEdit)).setText("alice");
		((EditText) login.findViewById(R.id.passwEdit)).setText("alice-pass");
		login.findViewById(R.id.btn_login).performClick();
		AppDriver.next(200).findViewById(R.id.button_view).performClick();
		return AppDriver.next(20);
	}

	/**
	 * The user presses home: the launcher's task is on top (what ActivityManager reports), and the
	 * app's screen pauses and stops as Android does with a screen no longer seen.
	 */
	static void goHome(Activity shown) {
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) shown.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(home));
		new Instrumentation().callActivityOnPause(shown);
		new Instrumentation().callActivityOnStop(shown);
	}

	/**
	 * The user presses back on top, which finishes; Android brings below back (restart, start,
	 * resume) and ends top.
	 */
	static void back(Activity top, Activity below) throws Exception {
		top.onBackPressed();
		if (!top.isFinishing()) {
			throw new AssertionError(top + " did not finish");
		}
		Instrumentation host = new Instrumentation();
		host.callActivityOnPause(top);
		host.callActivityOnRestart(below);
		host.callActivityOnStart(below);
		host.callActivityOnResume(below);
		host.callActivityOnStop(top);
		host.callActivityOnDestroy(top);
		AppDriver.run(4);
	}

	/** Picks the item shown as label in the chat's title menu (the function button's grid). */
	static void menu(Activity chat, String label) throws Exception {
		chat.findViewById(R.id.common_title_function_btn).performClick();
		AppDriver.run(1);
		View grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView items = (GridView) grid.findViewById(R.id.inactive_menu_items);
		int item = AppDriver.texts(items).indexOf(label);
		items.performItemClick(items.getChildAt(item), item, item);
	}

	/**
	 * The user opens the chat groups on the contacts tab until name is listed (the login's sync
	 * stores the group list seconds after the login; the page shows what is stored when it opens),
	 * then goes to the conversation tab.
	 */
	static void awaitChatGroup(Activity main, final String name) throws Exception {
		ContactsDriver.openContactsTab((MainFrontActivity) main);
		boolean listed = false;
		for (int i = 0; i < 10 && !listed; i++) {
			ContactsDriver.around(main, "\u804a\u5929\u7fa4", R.id.contactnodelayout).performClick();
			listed = AppDriver.until(() -> ContactsDriver.find(main.getWindow().getDecorView(), name) != null, 4);
			main.onBackPressed();
			AppDriver.run(1);
		}
		if (!listed) {
			throw new AssertionError(name + " not among the chat groups");
		}
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
	}

	/** Taps the conversation whose row shows name, on the conversation tab, and returns its chat. */
	static Activity openConversation(Activity main, final String name) throws Exception {
		final ListView conversations = (ListView) main.findViewById(R.id.content_list_view);
		AppDriver.until(() -> AppDriver.texts(conversations).contains(name), 40);
		for (int row = 0; row < conversations.getChildCount(); row++) {
			if (AppDriver.texts(conversations.getChildAt(row)).contains(name)) {
				conversations.performItemClick(conversations.getChildAt(row), row, row);
				Activity chat = AppDriver.next(20);
				AppDriver.run(4);
				return chat;
			}
		}
		throw new AssertionError(name + " not in " + AppDriver.texts(conversations));
	}

	/**
	 * In the contact picker that host has just started, ticks the contacts shown as names and
	 * confirms; the result goes back to host as Android hands it, host comes back (restart, start,
	 * resume) and the picker ends. Returns what host starts next.
	 */
	static Activity pick(Activity host, String... names) throws Exception {
		pickOnly(host, names);
		Activity next = AppDriver.next(40);
		AppDriver.run(4);
		return next;
	}

	/** As pick, for a host that goes on itself with the picked contacts (starts nothing). */
	static void pickOnly(Activity host, String... names) throws Exception {
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity picker = AppDriver.next(20);
		AppDriver.until(() -> ContactsDriver.row(picker, names[names.length - 1]) != null, 40);
		for (String name : names) {
			ContactsDriver.row(picker, name).performClick();
		}
		picker.findViewById(R.id.confirm_button).performClick();
		shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Instrumentation android = new Instrumentation();
		android.callActivityOnPause(picker);
		android.callActivityOnRestart(host);
		android.callActivityOnStart(host);
		android.callActivityOnResume(host);
		android.callActivityOnStop(picker);
		android.callActivityOnDestroy(picker);
	}

	/**
	 * The other user's client sends a picture to account, as the app does: the file store's
	 * address (store), the file posted there, then the message that offers it (sendim, media).
	 */
	static void sendPicture(EcpPeer peer, String account, String id, byte[] jpeg) throws Exception {
		SendImCommand picture = new SendImCommand(id, account, "");
		picture.setMedia(true);
		picture.setFileId(id);
		picture.setMimeType("image/jpeg");
		picture.setFileUrl(upload(peer, account, id + ".jpg", id, jpeg));
		picture.setFileSize(jpeg.length);
		picture.setFileKey("md5:" + id);
		picture.setFileName(id + ".jpg");
		picture.setDescription("");
		peer.send(picture);
	}

	/** The other user's client puts a file for account up to the file store (store, then a post there); its address. */
	static String upload(EcpPeer peer, String account, String name, String id, byte[] data) throws Exception {
		peer.send(new EcpStoreRequest(id, account, name, "md5:" + id, data.length, 0, 0));
		HttpURLConnection upload = (HttpURLConnection) new URL(peer.receive(EcpStoreRequest.class).param).openConnection();
		upload.setDoOutput(true);
		upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=picture");
		OutputStream out = upload.getOutputStream();
		out.write(("--picture\r\nContent-Disposition: form-data; name=\"file1\"; filename=\"" + name
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(data);
		out.write("\r\n--picture--\r\n".getBytes(StandardCharsets.UTF_8));
		return new String(read(upload.getInputStream()), StandardCharsets.UTF_8);
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int count = in.read(chunk); count > 0; count = in.read(chunk)) {
			out.write(chunk, 0, count);
		}
		in.close();
		return out.toByteArray();
	}

	/** The first Button under view. */
	static View findButton(View view) {
		if (view instanceof android.widget.Button) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findButton(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Every text under view, shown or not (a ViewFlipper shows one page at a time). */
	static List<String> allTexts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}

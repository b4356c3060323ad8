package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

import unnamed.EcpPeer;
import unnamed.RecvImMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Pictures both ways, from the start: bob sends alice a picture through the file store, which her
 * chat shows and her viewer opens and saves; alice draws one in the chat (leaving the drawing
 * screen once without it), which goes up to the file store and reaches bob as a file he fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerJobTest {
	private EcpPeer bob;

	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		if (bob != null) {
			bob.close();
		}
		AppDriver.stopServer();
	}

	/** Draws in the chat: the drawing screen's OK (or back), its result handed back as Android does. */
	private static void draw(Activity chat, boolean ok) throws Exception {
		chat.findViewById(R.id.message_bottom_more_write).performClick();
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity drawing = AppDriver.next(20);
		if (ok) {
			ChatHost.findButton(drawing.getWindow().getDecorView()).performClick();
		} else {
			drawing.onBackPressed();
		}
		shadowOf(chat).receiveResult(request, shadowOf(drawing).getResultCode(), shadowOf(drawing).getResultIntent());
		AppDriver.run(4);
	}

	/** The row around view that answers a tap. */
	private static View row(View view) {
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	@Test
	public void picturesCrossBothWays() throws Exception {
		Activity main = ChatHost.logInAlice();
		// the phone's memory card, where the app keeps the files it sends and receives
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		Bitmap map = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		map.eraseColor(0xFF3366CC);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		map.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		ChatHost.sendPicture(bob, "alice", "b-map", jpeg.toByteArray());
		final View conversations = main.findViewById(R.id.content_list_view);
		AppDriver.until(() -> AppDriver.texts(conversations).contains("图片"), 40);

		Activity chat = ChatHost.openConversation(main, "Bob");
		ListView messages = (ListView) chat.findViewById(R.id.message_list_view);
		AppDriver.until(() -> ((ImageView) messages.findViewById(R.id.receive_img)).getDrawable() != null, 20);
		row(messages.findViewById(R.id.receive_img)).performClick();
		Activity viewer = AppDriver.next(20);
		AppDriver.run(4);
		assertEquals(MessageImagePageActivity.class, viewer.getClass());
		assertTrue(AppDriver.screen(viewer).toString(), AppDriver.screen(viewer).contains("1/1"));
		assertEquals(60, ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.show_image)).getDrawable())
				.getBitmap().getWidth());
		viewer.findViewById(R.id.bSave).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		assertTrue(saved, new File(saved.substring(saved.indexOf('/'))).isFile());
		viewer.finish();

		chat.findViewById(R.id.message_bottom_attach_ibtn).performClick();
		AppDriver.run(1);
		draw(chat, false);
		assertNull(messages.findViewById(R.id.send_img));
		draw(chat, true);
		assertNotNull(((ImageView) messages.findViewById(R.id.send_img)).getDrawable());
		// the app asks for the file store's address, then uploads 10 seconds later (its resend of unsent messages)
		assertTrue(AppDriver.awaitServer("type=\"media\" reciever=\"bob\"", 120));
		RecvImMessage picture = bob.receive(RecvImMessage.class);
		assertEquals("image/jpeg", picture.attachment.mimeType);
		byte[] file = ChatHost.read(new URL(picture.attachment.fileUrl).openStream());
		assertEquals(picture.attachment.fileSize, file.length);
		assertNotNull(BitmapFactory.decodeByteArray(file, 0, file.length));
	}
}

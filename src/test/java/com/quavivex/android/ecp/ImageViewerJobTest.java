package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import unnamed.EcpPeer;
import unnamed.SendImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The image viewer from the start: alice draws a picture in the chat (leaving the drawing screen
 * once without it), sends it and opens it from the chat; the viewer shows it and saves it.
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
		Activity drawing = AppDriver.next(3);
		if (ok) {
			ChatHost.findButton(drawing.getWindow().getDecorView()).performClick();
		} else {
			drawing.onBackPressed();
		}
		shadowOf(chat).receiveResult(request, shadowOf(drawing).getResultCode(), shadowOf(drawing).getResultIntent());
		AppDriver.run(4);
	}

	@Test
	public void aSentPictureOpensInTheViewer() throws Exception {
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-1", "alice", "draw me a map"));
		AppDriver.run(8);
		Activity chat = ChatHost.openConversation(main, "Bob");
		chat.findViewById(R.id.message_bottom_attach_ibtn).performClick();
		AppDriver.run(1);

		ListView messages = (ListView) chat.findViewById(R.id.message_list_view);
		draw(chat, false);
		assertNull(messages.findViewById(R.id.send_img));
		draw(chat, true);
		ImageView picture = (ImageView) messages.findViewById(R.id.send_img);
		assertNotNull(picture.getDrawable());

		View row = picture;
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Activity viewer = AppDriver.next(5);
		AppDriver.run(4);
		assertEquals(MessageImagePageActivity.class, viewer.getClass());
		assertTrue(AppDriver.screen(viewer).toString(), AppDriver.screen(viewer).contains("1/1"));
		assertNotNull(((ImageView) viewer.findViewById(R.id.show_image)).getDrawable());
		viewer.findViewById(R.id.bSave).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		assertTrue(saved, new File(saved.substring(saved.indexOf('/'))).isFile());
	}
}

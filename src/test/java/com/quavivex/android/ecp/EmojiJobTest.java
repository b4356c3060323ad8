package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.EcpPeer;
import unnamed.RecvGroupImMessage;
import unnamed.RecvImMessage;
import unnamed.SendGpImCommand;
import unnamed.SendImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The emoticon panel from the start: in her chat with bob alice picks three emoticons, deletes the
 * last whole with the delete key and sends two, shown as icons in her bubble as bob's are in his;
 * in Project team she sends a GIF from its tab, which bob gets and her chat shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiJobTest {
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

	/** Taps the cell at position of the panel page under the scroll layout id. */
	private static void tap(Activity chat, int id, int position) throws Exception {
		GridView page = (GridView) ((ViewGroup) chat.findViewById(id)).getChildAt(0);
		page.performItemClick(page.getChildAt(position), position, position);
		AppDriver.run(1);
	}

	/** The icons drawn in the text under view that reads text; -1 where no text reads it. */
	private static int icons(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			CharSequence shown = ((TextView) view).getText();
			return shown instanceof Spanned ? ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length : 0;
		}
		int found = -1;
		for (int i = 0; found < 0 && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = icons(((ViewGroup) view).getChildAt(i), text);
		}
		return found;
	}

	@Test
	public void emoticonsAndAGifCross() throws Exception {
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-1", "alice", "/smiley3 hi /smiley1"));
		Activity chat = ChatHost.openConversation(main, "Bob");
		View messages = chat.findViewById(R.id.message_list_view);
		AppDriver.until(() -> icons(messages, "/smiley3 hi /smiley1") >= 0, 40);
		assertEquals(2, icons(messages, "/smiley3 hi /smiley1"));

		chat.findViewById(R.id.message_bottom_face_ibtn).performClick();
		AppDriver.run(1);
		for (int cell : new int[] {0, 1, 2, 3}) { // the fourth is the delete key
			tap(chat, R.id.face_view, cell);
		}
		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		assertEquals("/smiley1/smiley2", input.getText().toString());
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		AppDriver.run(2);
		assertEquals("/smiley1/smiley2", bob.receive(RecvImMessage.class).content);
		assertEquals(2, icons(messages, "/smiley1/smiley2"));

		chat.onBackPressed(); // closes the panel
		ChatHost.back(chat, main);
		ChatHost.awaitChatGroup(main, "Project team");
		bob.send(new SendGpImCommand("g-1", "g100", "/gif3", false));
		chat = ChatHost.openConversation(main, "Project team");
		View list = chat.findViewById(R.id.message_list_view);
		AppDriver.until(() -> list.findViewById(R.id.giftext) != null, 40);
		assertNotNull(((ImageView) list.findViewById(R.id.giftext)).getDrawable());
		chat.findViewById(R.id.message_bottom_face_ibtn).performClick();
		AppDriver.run(1);
		chat.findViewById(R.id.default_gif).performClick();
		AppDriver.run(1);
		tap(chat, R.id.gif_face_view, 1);
		AppDriver.run(2);
		assertEquals("/gif2", bob.receive(RecvGroupImMessage.class).content);
		assertNotNull(((ImageView) list.findViewById(R.id.img)).getDrawable());
	}
}

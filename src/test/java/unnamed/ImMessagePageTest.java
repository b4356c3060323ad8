package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;

import com.quavivex.android.ecp.MessageMain;

import java.lang.reflect.Field;

import logic.extenal.android.bean.Message_History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A 1:1 chat (page code 255) sends a stored text message to the service as command 14.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessagePageTest {

	private static final String PEER = "13800000001";

	@Test
	public void storedTextMessageIsDispatchedAsCommand14() throws Exception {
		Intent intent = new Intent().putExtra("page_code", 255).putExtra("phone", PEER);
		MessageMain main = Robolectric.buildActivity(MessageMain.class, intent).setup().get();
		ImMessagePage page = (ImMessagePage) PageMenus.pageCache.get(PEER);

		page.inputMode = 1;
		Message_History message = page.createMessage();
		message.location = "hello";
		page.pendingMessage = message;
		// The store's answer for the saved row: its id and receive id.
		Bundle saved = new Bundle();
		saved.putInt("message_id", 7);
		saved.putString("message_receive_id", "r-7");
		page.restoreState(61, saved);

		Field f = MessageMain.class.getDeclaredField("channelStateHandler");
		f.setAccessible(true);
		ChannelStateHandler channel = (ChannelStateHandler) f.get(main);
		Bundle data = null;
		for (Bundle request : channel.pending) {
			if (request.getInt("cmd") == 14) {
				data = request.getBundle("data");
			}
		}
		assertNotNull(data);
		assertEquals(PEER, data.getString("reciever"));
		assertEquals("hello", data.getString("content"));
		assertEquals(7, data.getInt("message_id"));
		assertEquals("r-7", data.getString("recv_msgid"));
	}
}

package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EcpPeer;
import unnamed.RecvGroupImMessage;
import unnamed.SendGpImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A group chat from the start: bob's message to the group shows in alice's conversation list,
 * she opens the group's chat from it and answers (an empty message first); the group's members
 * bob and carol (online) get the answer. Then bob sends a picture and a voice message to the
 * group: alice's chat shows the picture, and the voice message's length, which plays when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GroupChatJobTest {
	private EcpPeer bob;
	private EcpPeer carol;

	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		for (EcpPeer peer : new EcpPeer[] {bob, carol}) {
			if (peer != null) {
				peer.close();
			}
		}
		AppDriver.stopServer();
	}

	/** bob sends a file to the group as his client does: up to the file store, then the message that offers it. */
	private void sendFile(String id, String name, String mime, byte[] data) throws Exception {
		SendGpImCommand file = new SendGpImCommand(id, "g100", "", false);
		file.setMedia(true);
		file.setFileId(id);
		file.setMimeType(mime);
		file.setFileUrl(ChatHost.upload(bob, "g100", name, id, data));
		file.setFileSize(data.length);
		file.setFileKey("md5:" + id);
		file.setFileName(name);
		file.setDescription("");
		bob.send(file);
	}

	/** The file under folder that holds data, or null. */
	private static File holding(File folder, byte[] data) throws Exception {
		for (File file : folder.listFiles() == null ? new File[0] : folder.listFiles()) {
			File found = file.isDirectory() ? holding(file, data) : Arrays.equals(data, Files.readAllBytes(file.toPath())) ? file : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aGroupMessageReachesTheMembers() throws Exception {
		// the phone's memory card, and its player, which reads a recording's length (3 s)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
		Activity main = ChatHost.logInAlice();
		ChatHost.awaitChatGroup(main, "Project team");

		bob = EcpPeer.login("bob", "bob-pass");
		carol = EcpPeer.login("carol", "carol-pass");
		bob.send(new SendGpImCommand("g-1", "g100", "lunch at 12?", false));
		final View conversations = main.findViewById(R.id.content_list_view);
		AppDriver.until(() -> AppDriver.texts(conversations).contains("lunch at 12?"), 40);
		List<String> list = AppDriver.texts(conversations);
		int row = list.indexOf("Project team");
		assertEquals(list.toString(), Arrays.asList("lunch at 12?", "1"), list.subList(row + 2, row + 4));

		Activity chat = ChatHost.openConversation(main, "Project team");
		List<String> shown = AppDriver.texts(chat.findViewById(R.id.message_list_view));
		assertTrue(shown.toString(), shown.contains("Bob") && shown.contains("lunch at 12?"));

		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("yes, at 12");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		AppDriver.run(4);

		RecvGroupImMessage toBob = bob.receive(RecvGroupImMessage.class);
		assertEquals("g100", toBob.groupId);
		assertEquals("yes, at 12", toBob.content);
		assertEquals("lunch at 12?", carol.receive(RecvGroupImMessage.class).content);
		assertEquals("yes, at 12", carol.receive(RecvGroupImMessage.class).content);
		assertTrue(AppDriver.texts(chat.findViewById(R.id.message_list_view)).contains("yes, at 12"));

		Bitmap map = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		map.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		sendFile("g-map", "g-map.jpg", "image/jpeg", jpeg.toByteArray());
		byte[] voice = "a voice in the group".getBytes();
		sendFile("g-voice", "g-voice.mp4", "audio/mp4", voice);
		final ListView messages = (ListView) chat.findViewById(R.id.message_list_view);
		boolean files = AppDriver.until(() -> messages.findViewById(R.id.receive_img) != null
				&& ((ImageView) messages.findViewById(R.id.receive_img)).getDrawable() != null
				&& AppDriver.texts(messages).contains("00:03"), 40);
		assertTrue(AppDriver.texts(messages).toString(), files);
		View duration = messages.findViewById(R.id.tv_duration);
		while (!duration.hasOnClickListeners()) {
			duration = (View) duration.getParent();
		}
		duration.performClick();
		assertTrue(AppDriver.until(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED, 20));
		File downloaded = holding(Environment.getExternalStorageDirectory(), voice);
		assertNotNull(downloaded);
		assertEquals(DataSource.toDataSource(downloaded.getAbsolutePath()), players.get(players.size() - 1).getDataSource());
	}
}

package com.quavivex.android.ecp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;

import unnamed.EcpPeer;
import unnamed.RecvImMessage;
import unnamed.SendImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * A voice message from the start: alice holds a recording in her chat with bob and sends it; it goes
 * up to the file store, bob gets it as a file he fetches, and alice's chat shows it, sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceMessageJobTest.PhoneRecorder.class)
public class VoiceMessageJobTest {
	/** What the phone's microphone recorded. */
	static final byte[] VOICE = "a voice of three seconds".getBytes();

	/** The phone's recorder: when it stops, what it recorded is in the file the app named. */
	@Implements(MediaRecorder.class)
	public static class PhoneRecorder extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void stop() {
			super.stop();
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write(VOICE);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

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

	@Test
	public void aliceSendsBobAVoiceMessage() throws Exception {
		// the phone's memory card, and its player, which reads a recording's length (3 s)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-1", "alice", "say it, please"));
		Activity chat = ChatHost.openConversation(main, "Bob");
		chat.findViewById(R.id.message_bottom_audio_ibtn).performClick();
		AppDriver.run(4);
		// the recording window's Send
		PopupWindow recording = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		recording.getContentView().findViewById(R.id.record_ok_btn).performClick();
		AppDriver.run(4);
		assertTrue(ChatHost.allTexts(chat.findViewById(R.id.message_list_view)).contains("00:03"));
		// the app asks for the file store's address, then uploads 10 seconds later (its resend of unsent messages)
		assertTrue(AppDriver.awaitServer("type=\"media\" reciever=\"bob\"", 120));
		RecvImMessage voice = bob.receive(RecvImMessage.class);
		assertEquals("audio/mp4", voice.attachment.mimeType);
		assertArrayEquals(VOICE, ChatHost.read(new URL(voice.attachment.fileUrl).openStream()));
		// once sent, alice's bubble no longer says it is sending
		View messages = chat.findViewById(R.id.message_list_view);
		AppDriver.until(() -> !AppDriver.texts(messages).contains("Sending"), 20);
		assertEquals(Arrays.asList("say it, please", "00:03"), AppDriver.texts(messages).subList(1, 3));
		// a recording of a whole minute shows one minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		chat.findViewById(R.id.message_bottom_audio_ibtn).performClick();
		AppDriver.run(4);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.record_ok_btn).performClick();
		AppDriver.run(4);
		assertTrue(AppDriver.texts(messages).contains("01:00"));
		assertFalse(AppDriver.texts(messages).contains("00:60"));
	}
}

package com.quavivex.android.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavivex.android.base.util.StatusMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A status with a picture goes out as the upload service reads it: the text and the picture, each under its field. */
@RunWith(RobolectricTestRunner.class)
public class StatusUploaderTest {

	@Test
	public void thePictureIsSentUnderItsField() throws Exception {
		final StringBuilder request = new StringBuilder();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			request.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			File picture = File.createTempFile("photo", ".jpg");
			Files.write(picture.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
			StatusUploader uploader = new StatusUploader("alice", "alice-pass", "appkey", "secret");
			// the upload service, here on this machine
			ReflectionHelpers.setField(uploader, "uploadUrl",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/statuses/upload.json");
			uploader.setContent("at the beach", picture.getPath());

			StatusMessage answer = uploader.postStatus();

			assertEquals(200, answer.getCode());
			assertTrue(request.toString(), request.toString().contains("name=\"status\""));
			assertTrue(request.toString(), request.toString().contains("name=\"pic\"; filename=\"" + picture.getName() + "\""));
		} finally {
			server.stop(0);
		}
	}
}

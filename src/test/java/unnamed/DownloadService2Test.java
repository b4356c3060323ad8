package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.obtenex.external.android.download.DownloadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app centre's download: queued through DownloadService2, run by DownloadService, reported to the listener. */
@RunWith(RobolectricTestRunner.class)
public class DownloadService2Test {
	private static final byte[] APK = "apk bytes".getBytes();
	private HttpServer server;
	private String base;
	private final ArrayList<DownloadInfo> reported = new ArrayList<DownloadInfo>();

	@Before
	public void serve() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, APK.length);
				OutputStream out = exchange.getResponseBody();
				out.write(APK);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private DownloadInfo download(String url) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DownloadService2 store = new DownloadService2(app);
		assertTrue(store.addListener("com.example.plugin", new DownloadListener() {
			@Override
			public void onListChanged(ArrayList downloads) {
				for (Object info : downloads) {
					reported.add((DownloadInfo) info);
				}
			}
		}));
		ContentValues values = new ContentValues();
		values.put("uri", url);
		values.put("title", "Plugin");
		values.put("notificationpackage", "com.example.plugin");
		long id = store.enqueue(values);
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		int status = 0;
		for (int i = 0; i < 100 && !Downloads.isStatusCompleted(status); i++) {
			Thread.sleep(50);
			Cursor cursor = app.getContentResolver().query(Downloads.CONTENT_URI, null, "_id = ?",
					new String[] { String.valueOf(id) }, null);
			cursor.moveToFirst();
			status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
			cursor.close();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return reported.get(reported.size() - 1);
	}

	@Test
	public void queuedDownloadIsFetchedAndReportedDone() throws Exception {
		DownloadInfo info = download(base + "/app.apk");
		assertEquals("com.example.plugin", info.packName);
		assertEquals("Plugin", info.title);
		assertTrue(DownloadStatus.isSuccess(info.status));
		assertEquals(APK.length, info.totalBytes);
		assertEquals(APK.length, info.downloadedBytes);
		File file = new File(info.fileName);
		byte[] saved = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		in.read(saved);
		in.close();
		assertArrayEquals(APK, saved);
	}

	@Test
	public void missingFileIsReportedAsNetworkFailure() throws Exception {
		DownloadInfo info = download(base + "/gone.apk");
		assertTrue(DownloadStatus.isNetworkError(info.status));
		assertTrue(Downloads.isStatusError(info.status));
	}
}

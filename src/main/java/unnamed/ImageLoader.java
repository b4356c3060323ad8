/*
 * Fetches an image for a key and hands an ImageResult to the caller's Handler. load records the
 * URL, key and cache path, then runs the download on a new thread. run decodes the downloaded
 * bytes and sends the result before it stores the bitmap through ImageCache and writes it as a
 * JPEG file. loadFromCache first asks ImageCache, whose answer lands in the shared bitmap field
 * through CacheResultHandler. It then falls back to the file at the key's cache path. Each loader
 * keeps one url, key, path and callback, so a second load on the same instance overwrites them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class ImageLoader implements Runnable {

	private String url = "";
	private String imageKey;
	private URLConnection connection = null;
	private InputStream inputStream = null;
	private URL imageUrl = null;
	private Handler callback;
	Bitmap bitmap;
	private String cachePath = "";

	private Context context = null;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Sets the fields run depends on before the thread starts. Any text before the first "http" is
	 * cut off, and a URL without "http" is kept whole.
	 */
	public final void load(String url, String key, Handler handler) {
		this.callback = handler;
		this.url = url;
		this.imageKey = key;

		int first = url.indexOf("http");
		if (first != -1) this.url = url.substring(first, url.length());

		// The disk file is named by the key plus ".jpg", so run and loadFromCache agree on where a
		// key's image lives.
		cachePath = CommonUtils.resolveCachePath(this.imageKey + ".jpg");
		new Thread(this).start();
	}

	/**
	 * Returns true only when a bitmap was found and sent to callback. Returns false, with no
	 * message, when the file is missing, unreadable or undecodable.
	 */
	public final boolean loadFromCache(String key, Handler callback) {
		ImageCache.loadLocalBitmap(key.hashCode(), new CacheResultHandler(this));
		// A bitmap left by an earlier call on this loader also counts as a hit here.
		if (bitmap == null) {
			cachePath = CommonUtils.resolveCachePath(key + ".jpg");
			File file = new File(cachePath);
			if (file.exists()) {
				try {
					bitmap = readBitmap(file);
					// A file that decodes to null is treated as a miss; a good decode is put into
					// ImageCache under the key's hashCode.
					if (bitmap == null)
						return false;
					else 
						ImageCache.putLocalBitmap(key.hashCode(), bitmap);
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			else return false;
		}
		ImageResult result = new ImageResult(key, bitmap);
		Message msg = new Message();
		msg.obj = result;
		callback.sendMessage(msg);
		return true;
	}

	private String extractUrl(String input) {
		int first = input.indexOf("http");
		if (first != -1) this.url = input.substring(first, input.length());
		return "";
	}
	
	/**
	 * The connect timeout is 5000 ms. Any exception before the message is sent means the callback
	 * never hears back.
	 */
	@Override
	public final void run() {
		try {
            URL url2 = new URL(url);
            HttpURLConnection conn2 = (HttpURLConnection) url2.openConnection();
            conn2.setRequestMethod("GET");
            conn2.setConnectTimeout(5000);
            conn2.connect();
			InputStream inputStream = conn2.getInputStream();
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] temp = new byte[1024];
            int size = 0;
			try {
				while ((size = inputStream.read(temp)) != -1) {
					out.write(temp, 0, size);
				}
			} finally {
				inputStream.close();
				conn2.disconnect();
			}
			byte[] b = out.toByteArray();
            out.close();
			
			// decodeByteArray gives null for bytes it cannot decode, and that null is still sent
			// in the result.
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

			ImageResult result = new ImageResult(imageKey, bitmap);
			Message msg = new Message();
			msg.obj = result;
			callback.sendMessage(msg);
			// The Handler is notified before caching and writing, so the UI does not wait for disk
			// I/O.
			ImageCache.putLocalBitmap(imageKey.hashCode(), bitmap);
			String path = "";
			// The directory is the cache path up to and including its last "/". It is created if
			// missing so the FileOutputStream can open.
			int end = cachePath.lastIndexOf("/");
			if (end != -1) {
				path = cachePath.substring(0, end + 1);
			}
			File wallpaperDirectory = new File(path);
			if (!wallpaperDirectory.exists()) {
				wallpaperDirectory.mkdirs();
			}
			File f = new File(cachePath);
			FileOutputStream fos = new FileOutputStream(f);
			try {
				if (bitmap != null)
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole file into memory in 1024-byte chunks and decodes it.
	 */
	private static Bitmap readBitmap(File file) throws IOException {
		FileInputStream inputStream = null;
		inputStream = new FileInputStream(file);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n;
		while ((n = inputStream.read(b)) != -1) {
			bos.write(b, 0, n);
		}
		b = bos.toByteArray();
		bos.close();
		inputStream.close();
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

}

/*
 * Concrete loader backed by the BitmapCache singleton. Memory lookups go to that cache, and disk
 * reads load baseUrl plus url through CommonUtil. Downloads fetch over HttpHelper, decode the
 * bytes and save a JPEG copy. cancel and resume only toggle a flag read by isActive, and cancel
 * also purges the shared executor queue.
 */
package com.quavivex.android.ecp.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quavivex.android.base.http.ApiException;
import com.quavivex.android.base.http.HttpHelper;
import com.quavivex.android.base.util.CommonUtil;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 从磁盘或网络加载图片，并缓存到内存中
 *
 */
public class NetworkBitmapLoader extends BitmapLoader {
	private final static String TAG = NetworkBitmapLoader.class
			.getSimpleName();

	private Context context;
	private String baseUrl;
	private Boolean cancelled = false;

	/**
	 * Every instance shares this cache, so clearCache empties images for all loaders.
	 */
	private BitmapCache cache = BitmapCache.getInstance();

	public NetworkBitmapLoader(Context context, String baseUrl) {
		this.context = context;
		this.baseUrl = baseUrl;
	}

	/***
	 * 根据图片路径下载图片信息
	 * 
	 * @param url 请求地址
	 */
	private static Bitmap fetchBitmap(String url) {
		Bitmap bitmap = null;
		// A null or empty url returns null without connecting.
		if (!TextUtils.isEmpty(url)) {
			String message = "download bitmap url: " + url;
			HttpURLConnection conn = HttpHelper.getConnection(url, (Map) null);
			try {
				InputStream ins = conn.getInputStream();
				int file_size = conn.getContentLength();
				byte[] data = new byte[4096];
				// A positive Content-Length selects the image path; the whole body is then read in
				// 4096-byte chunks, whatever length was declared.
				if (file_size > 0) {
					ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(4096);
					int ch;
					while ((ch = ins.read(data)) != -1) {
						byteArrayBuffer.append(data, 0, ch);
						data = new byte[4096];
					}
					// decodeByteArray returns null for bytes that are not a decodable image,
					// leaving bitmap null.
					bitmap = BitmapFactory.decodeByteArray(
							byteArrayBuffer.toByteArray(), 0, byteArrayBuffer
									.length());
					byteArrayBuffer.clear();
					byteArrayBuffer = null;
				} else {
					// 没有内容长度时按错误码读取，异常对象只构造不抛出
					String tmp = HttpHelper.readStream(ins);
					// A non-numeric body makes Integer.valueOf throw NumberFormatException, which
					// the catch below absorbs.
					new ApiException(Integer.valueOf(tmp).intValue(), tmp);
				}
				ins.close();
				ins = null;
			} catch (Throwable e) {
				// Any failure returns the bitmap decoded so far, usually null, and the finally
				// block still disconnects.
				return bitmap;
			} finally {
				// The null check keeps disconnect from being called on a missing connection.
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			}
		}

		return bitmap;
	}

	@Override
	protected final Bitmap downloadBitmap(String key, String url) {
		// Lowers the pool thread's priority to background; the setting persists for later tasks
		// that run on the same thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		// The key argument is the address that is fetched, while url joined to baseUrl serves only
		// as the file path for the saved JPEG.
		Bitmap bitmap = fetchBitmap(key);
		if (bitmap != null) {
			String filePath = baseUrl + url;
			CommonUtil.saveBitmapAsJpeg(filePath, bitmap);
		}
		return bitmap;
	}

	/**
	 * 将取消标记重置为正常
	 */
	public final void resume() {
		cancelled = false;
	}

	@Override
	protected final void saveBitmap(Bitmap bitmap, String url) {
		// Null bitmaps and empty urls are never cached.
		if (bitmap != null && !TextUtils. isEmpty(url)) {
			cache.put(url, bitmap);
		}
	}

	@Override
	public final boolean isCached(String url) {
		boolean cached = cache.contains(url);
		String message = "is in cache: " + cached;
		return cached;
	}

	public final Boolean isActive() {
		return !cancelled;
	}

	/**
	 * 从缓存中获取Bitmap
	 * 
	 * @param url
	 *            缓存key
	 * @return
	 */
	@Override
	public final SoftReference getCachedReference(String url) {
		// Returns null when the cache holds no live bitmap, which makes loadBitmap fall back to a
		// background load.
		Bitmap bitmap = cache.get(url);
		return bitmap != null ? new SoftReference(bitmap) : null;

	}

	@Override
	protected final Bitmap loadFromDisk(String url) {
		// baseUrl and url are joined directly, with no separator added.
		return CommonUtil.loadBitmap(baseUrl + url);
	}

	/**
	 * 设置取消标记，并从线程池队列中移除已取消的任务
	 */
	public final void cancel() {
		cancelled = true;
		// The executor is shared, so purge affects queued work from every loader, not just this
		// one.
		BitmapExecutor.getInstance().purge();
	}

	/**
	 * 清理缓存
	 */
	public final void clearCache() {
		if (cache != null) {
			cache.clear();
		}
	}
}

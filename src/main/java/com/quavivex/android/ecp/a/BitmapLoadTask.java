/*
 * Runs on a BitmapExecutor pool thread: tries the loader's disk copy, then its download, and on
 * success caches the bitmap in memory before posting it to the handler.
 */
package com.quavivex.android.ecp.a;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 先从磁盘读取图片，失败时下载，成功后存入缓存并通知Handler
 *
 */
final class BitmapLoadTask implements Runnable {

	private final String url;
	private final String key;
	private final Handler handler;
	private BitmapLoader loader;

	BitmapLoadTask(BitmapLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.key = null;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = loader.loadFromDisk(url);
		if (bitmap == null) {
			bitmap = loader.downloadBitmap(key, url);
		}
		// When both sources return null nothing is sent, so the callback is never invoked for that
		// url.
		if (bitmap != null) {
			// 将图片保存到内存缓存中
			loader.saveBitmap(bitmap, url);
			// Caching before sending lets a later loadBitmap for the same url hit memory.
			handler.sendMessage(handler.obtainMessage(0, bitmap));
		}
	}
}

/*
 * Delivers a bitmap carried in a message to the callback, with the url the handler was built for.
 * Built with the default Handler constructor, it runs on the looper of the thread that created it.
 */
package com.quavivex.android.ecp.a;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 将加载完成的图片交给回调的Handler
 *
 */
final class BitmapHandler extends Handler {

	private final BitmapCallback callback;
	private final String key;
	private final String url;
	private BitmapLoader loader;

	BitmapHandler(BitmapLoader loader, BitmapCallback callback, String url) {
		this.loader = loader;
		this.callback = callback;
		this.key = null;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj is the bitmap posted by BitmapLoadTask; the what code is ignored.
		Bitmap bitmap = (Bitmap) msg.obj;
		callback.onBitmapLoaded(bitmap, url);
	}
}

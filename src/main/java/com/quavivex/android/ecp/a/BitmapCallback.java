/*
 * Callback that receives a loaded bitmap with its requested url; it is invoked only when loading
 * produced a non-null bitmap.
 */
package com.quavivex.android.ecp.a;

import android.graphics.Bitmap;

/**
 * 异步加载图片回调方法
 *
 */
public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap ,String url);
}

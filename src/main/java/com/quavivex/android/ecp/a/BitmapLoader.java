/*
 * Front end for image loading. loadBitmap answers from memory when it can; otherwise it schedules
 * a BitmapLoadTask on the shared BitmapExecutor and returns null. The result is later posted
 * through a BitmapHandler to the callback. Subclasses supply the cache, disk and download hooks.
 */
package com.quavivex.android.ecp.a;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * 加载图片的公用方法<br> 
 * 先从内存缓存读取，不在缓存中时交给线程池从磁盘或网络加载;
 *
 */
public abstract class BitmapLoader {

    /**
     * 根据url，加载图片Bitmap
     * @param url
     * @param callback
     * @return 内存中的缓存图片，为null表示不在缓存中需要重新加载
     */
	public final Bitmap loadBitmap(String url, BitmapCallback callback) {
        // isCached can be true after the garbage collector cleared the bitmap; then the reference
        // is empty and a background load follows.
        if (isCached(url)) {
        	SoftReference reference = getCachedReference(url);
			if (reference != null && reference.get() != null) {
				return (Bitmap) reference.get();
			}
        }
        
        // The handler is built on the calling thread, which must have a Looper and is the thread
        // that later receives the callback.
        BitmapHandler handler = new BitmapHandler(this, callback, url);
		BitmapLoadTask task = new BitmapLoadTask(this, url, handler); 
		BitmapExecutor.getInstance().execute(task);
		// null tells the caller to wait for the callback.
		return null;
    }

    protected abstract Bitmap downloadBitmap(String key, String url);

	protected abstract SoftReference getCachedReference(String url);

    protected abstract boolean isCached(String url);

    protected abstract Bitmap loadFromDisk(String url);

    protected abstract void saveBitmap(Bitmap bitmap, String url);
}

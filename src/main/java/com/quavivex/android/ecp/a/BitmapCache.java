/*
 * Two-tier in-memory bitmap store behind a lazily created singleton. put always inserts into
 * softCache, a SoftRefLruCache capped at 30 entries, whose evictions flow into strongCache, a
 * ConcurrentHashMap with no size limit. get checks softCache first and refreshes recency, then
 * strongCache, where it drops references the garbage collector has cleared.
 */
package com.quavivex.android.ecp.a;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片缓存<br> 
 * 本类主要的作用是记录应用程序使用过的图片资源，并将图片保存到内存中以方便下次加载使用;<br> 
 *
 */
public final class BitmapCache {
	private static BitmapCache instance;
	/**
	 * Package-private so SoftRefLruCache can move evicted entries into it.
	 */
	ConcurrentHashMap strongCache;
	private HashMap softCache = new SoftRefLruCache(this);

	private BitmapCache() {
		strongCache = new ConcurrentHashMap(15);
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}

		return instance;
	}

	/**
	 * 缓存一张图片
	 * 
	 * @param id
	 * @param bitmap
	 */
	public final void put(String id, Bitmap bitmap) {
		String message = "id: " + id;
		synchronized (softCache) {
			softCache.put(id, new SoftReference(bitmap));
		}
	}

	public final boolean contains(String id) {
		// True even for keys whose bitmaps were already collected, so get can still return null
		// afterward.
		return softCache.containsKey(id) ? true : strongCache
				.containsKey(id);
	}

	/**
	 * 根据id取出已缓存的图片
	 * 
	 * @param id
	 * @return
	 */
	public final Bitmap get(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		} else {
			synchronized (softCache) {
				SoftReference reference = (SoftReference) softCache.get(id);

				if (reference != null) {
					// 重新加入hashmap，变成最近使用的
					softCache.remove(id);
					softCache.put(id, reference);
					// Can be null if the reference was cleared; strongCache is not consulted in
					// that case.
					return (Bitmap) reference.get();
				}
			}

			SoftReference ref2 = (SoftReference) strongCache.get(id);

			if (ref2 != null) {
				Bitmap bitmap2 = (Bitmap) ref2.get();
				if (bitmap2 != null) {

					return bitmap2;
				} else {
					// Cleared entries are removed only lazily, when a lookup finds them.
					strongCache.remove(id);
				}
			}

		}
		return null;
	}

	/**
	 * 清除缓存
	 */
	public final void clear() {
		softCache.clear();
		strongCache.clear();
	}

}

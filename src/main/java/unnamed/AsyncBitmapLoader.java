/*
 * Returns a bitmap straight from memory when the subclass reports the key cached and the soft
 * reference still holds it; otherwise it builds a BitmapLoadTask2 bound to this loader and returns
 * null. Subclasses supply all storage through the abstract hooks.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public abstract class AsyncBitmapLoader {

	private Bitmap loadBitmap(String filePath, String cacheKey) {
		// 检查内存缓存
		if (isCached(cacheKey)) {
			SoftReference ref = getCacheReference(cacheKey);
			// A SoftReference can be cleared by the garbage collector under memory pressure, so an
			// existing cache entry may still yield nothing here.
			if (ref != null && ref.get() != null) {
				return (Bitmap) ref.get();
			}
		}

		new BitmapLoadTask2(this, cacheKey, filePath);

		return null;
	}

	protected abstract void cacheBitmap(Bitmap bitmap, String key);

	protected abstract Bitmap readDiskBitmap(String key);

	protected abstract Bitmap decodeBitmap(String filePath, String key);

	protected abstract boolean isCached(String key);

	protected abstract SoftReference getCacheReference(String key);
	
}

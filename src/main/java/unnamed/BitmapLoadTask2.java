/*
 * Runnable that prefers the loader's disk copy, decodes from the source path only when that copy
 * is null, and hands any non-null result to cacheBitmap; if both are null the cache is untouched.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapLoadTask2 implements Runnable {

	private final AsyncBitmapLoader loader;
	private final String cacheKey;
	private final String sourcePath;

	BitmapLoadTask2(AsyncBitmapLoader asyncBitmapLoader, String key,
			String filePath) {
		this.loader = asyncBitmapLoader;
		this.cacheKey = key;
		this.sourcePath = filePath;
	}

	@Override
	public final void run() {
		// 1.读缓存
		Bitmap bitmap = loader.readDiskBitmap(cacheKey);

		if (bitmap == null) {
			bitmap = loader.decodeBitmap(sourcePath, cacheKey);
		}

		if (bitmap != null) {
			loader.cacheBitmap(bitmap, cacheKey);
		}
	}

}

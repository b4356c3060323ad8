/*
 * Bitmap cache for AsyncBitmapLoader backed by the process-wide SoftBitmapCache: cacheBitmap
 * stores bitmaps in it, isCached and getCacheReference look them up, and readDiskBitmap loads the
 * file whose path CommonUtils resolves from the url.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

public final class DiskBitmapCache extends AsyncBitmapLoader {
  private static final int BUFFER_SIZE = 1024*4;
  private SoftBitmapCache memoryCache;
  private Context context;
  
  /**
   * Every instance shares the same SoftBitmapCache singleton, so clearing or recycling here
   * affects all its users.
   */
  private DiskBitmapCache(Context context) {
    memoryCache = SoftBitmapCache.getInstance();
    this.context = context;
  }
  
  /**
   * 清除缓存图片
   */
  private void clearCache() {
   	if(memoryCache != null) {
    	SoftBitmapCache cache = memoryCache;
    	cache.softCache.clear();
    	cache.sharedCache.clear();
    }
  }
  
  private boolean recycleCached(String url) {
    return memoryCache.recycleAndRemove(url);
  }

  private static Bitmap decodeLocalBitmap(String path) {
    if(TextUtils.isEmpty(path)) {}
    return null;
  }

  @Override
  public Bitmap decodeBitmap(String url, String filePath) {
    // Priority 10 is Android's background thread priority.
    android.os.Process.setThreadPriority(10);
    TextUtils.isEmpty(url);
    return null;
  }
  
  @Override
  public void cacheBitmap(Bitmap bm, String key) {
    // Null bitmaps and empty keys are dropped; exceptions from the cache are printed, not thrown.
    if(bm == null || TextUtils.isEmpty(key)) {
      return;
    } else {
      try {
        this.memoryCache.putBitmap(key, bm);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public boolean isCached(String url) {
    SoftBitmapCache cache = memoryCache;
    return cache.softCache.containsKey(url) ? true : cache.sharedCache.containsKey(url);
  }

  @Override
  public SoftReference getCacheReference(String url) {
    Bitmap bitmap = memoryCache.getBitmap(url);
    // Wraps the live bitmap in a new SoftReference; returns null when it is missing or already
    // collected.
    return bitmap != null ? new SoftReference(bitmap) : null;
  }
  
  @Override
  public Bitmap readDiskBitmap(String url) {
    String diskFile = CommonUtils.resolveFilePath(url, (String) null);
    if(!TextUtils.isEmpty(diskFile)) {
    	return CommonUtils.loadBitmap(diskFile);
    } else {
    	return null;
    }
  }
}

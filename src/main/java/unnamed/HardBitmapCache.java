/*
 * Strong LRU layer of BitmapCache measured in bytes; every entry leaving it becomes a soft
 * reference in BitmapCache.softCache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

final class HardBitmapCache extends LruCache<String, Bitmap>
{
  final BitmapCache owner;

  HardBitmapCache(BitmapCache owner, int maxSize)
  {
    super(8388608);
    this.owner = owner;
  }

  @Override
  protected final void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
  {
    ImageCache.ignoreKey("entryRemoved=" + key);
    synchronized (BitmapCache.softCache)
    {
      BitmapCache.softCache.put(key, new SoftReference(oldValue));
    }
    ImageCache.ignoreKey("memorySize entryRemoved:" + size() + " length:" + putCount());
  }

  @Override
  protected final int sizeOf(String key, Bitmap bitmap)
  {
    // E.g. a 48×48 bitmap with 192 row bytes counts as 9216 bytes of the 8388608-byte budget.
    int size = bitmap.getRowBytes() * bitmap.getHeight();
    ImageCache.ignoreKey("sizeOf=" + size);
    return size;
  }
}

/*
 * Singleton two-level memory cache of bitmaps keyed by string. putBitmap stores into a strong LRU
 * cache capped by byte size, and each bitmap that cache evicts, replaces or removes is moved by
 * HardBitmapCache into the shared soft-reference map, which keeps at most 200 recently accessed
 * keys. getBitmap checks the strong cache first, then the soft map, and returns a soft hit without
 * moving it back. No method takes the strong-cache lock while holding the soft-map lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public final class BitmapCache
{
  private static BitmapCache instance;
  public static final int MAX_SIZE = 200;
  /**
   * Static and shared with HardBitmapCache, which writes demoted bitmaps into it; every access
   * locks this map.
   */
  static final LinkedHashMap softCache = new LruSoftMap(200, 0.75F, true);
  private final LruCache hardCache;
  private final int maxSize;

  private BitmapCache()
  {
    // Counted in bytes, since HardBitmapCache.sizeOf returns row bytes times height: 8388608 is 8
    // × 1024 × 1024.
    this.maxSize = 8388608;
    this.hardCache = new HardBitmapCache(this, this.maxSize);
  }

  public static synchronized BitmapCache getInstance()
  {
    if (instance == null)
      instance = new BitmapCache();
    return instance;
  }

  public final Bitmap getBitmap(String key)
  {
    Bitmap bitmap;
    if (key == null)
    {
      bitmap = null;
    }
    else
    {
      synchronized (this.hardCache)
      {
        bitmap = (Bitmap)this.hardCache.get(key);
        if (bitmap != null)
        {
          ImageCache.ignoreKey("from hard cache:" + key);
          return bitmap;
        }
      }
      synchronized (softCache)
      {
        ImageCache.ignoreKey("try load from soft cache:" + key);
        SoftReference reference = (SoftReference)softCache.get(key);
        if (reference != null)
        {
          bitmap = (Bitmap)reference.get();
          // A null referent means the garbage collector has cleared it, so the dead key is removed
          // and not looked up again.
          if (bitmap != null)
          {
            ImageCache.ignoreKey("from soft cache:" + key);
            return bitmap;
          }
          ImageCache.ignoreKey("回收:" + key);
          softCache.remove(key);
        }
        bitmap = null;
      }
    }
    return bitmap;
  }

  public final boolean putBitmap(String key, Bitmap bitmap)
  {
    boolean stored;
    if ((key != null) && (bitmap != null))
    {
      synchronized (this.hardCache)
      {
        ImageCache.ignoreKey("putBitmap=" + key);
        // Replacing an existing key, or going past 8 MiB, makes LruCache pass the old bitmaps to
        // entryRemoved, which demotes them to the soft map.
        this.hardCache.put(key, bitmap);
        ImageCache.ignoreKey("memorySize putBitmap:" + this.hardCache.size());
        stored = true;
      }
    }
    else
    {
      stored = false;
    }
    return stored;
  }

  public final void clearSoftCache()
  {
    // acquire and release the hard cache lock before clearing
    synchronized (this.hardCache)
    {
    }
    synchronized (softCache)
    {
      ImageCache.ignoreKey("回收!");
      softCache.clear();
    }
  }

  public final boolean removeBitmap(String key)
  {
    boolean removed;
    if (TextUtils.isEmpty(key))
    {
      removed = false;
    }
    else
    {
      Bitmap bitmap;
      synchronized (this.hardCache)
      {
        // LruCache.remove also calls entryRemoved, which puts this same bitmap into the soft map.
        // The soft lookup below then finds it again, and the isRecycled check stops a second
        // recycle.
        bitmap = (Bitmap)this.hardCache.remove(key);
      }
      if ((bitmap != null) && (!bitmap.isRecycled()))
        bitmap.recycle();
      synchronized (softCache)
      {
        SoftReference reference = (SoftReference)softCache.remove(key);
        if (reference != null)
        {
          bitmap = (Bitmap)reference.get();
          reference.clear();
        }
      }
      if ((bitmap != null) && (!bitmap.isRecycled()))
        bitmap.recycle();
      removed = true;
    }
    return removed;
  }
}

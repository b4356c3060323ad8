/*
 * Process-wide two-tier store of Bitmaps held through SoftReference, so the garbage collector can
 * reclaim them under memory pressure. softCache, an LruCache2, is guarded by synchronizing on
 * itself, while sharedCache is a ConcurrentHashMap read without that lock. Lookups try softCache
 * first, then sharedCache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SoftBitmapCache {
  private static final int MAX_SIZE = 20;
  private static SoftBitmapCache instance;
  
  HashMap softCache;
  ConcurrentHashMap sharedCache;
    
  /**
   * Synchronized so that concurrent first calls get one instance.
   */
  public static synchronized SoftBitmapCache getInstance() {
    if(instance == null) {
      instance = new SoftBitmapCache();
    }
    return instance;
  }
  
  private SoftBitmapCache() {
    softCache = new LruCache2(this, 10, 0.75F, true);
    sharedCache = new ConcurrentHashMap(10);
  }
  
  private static ConcurrentHashMap getSharedCache(SoftBitmapCache cache) {
    return cache.sharedCache;
  }
  
  /**
   * 清空缓存池
   */
  private void clearAll() {
    softCache.clear();
    sharedCache.clear();
  }
   
  private boolean hasEntry(String key) {
    return(softCache.containsKey(key)) ? true : sharedCache.containsKey(key);
  }
  
  public Bitmap getBitmap(String key) {
    if(TextUtils.isEmpty(key)) {
      return null;
    }
    SoftReference ref = null;
    // A hit is removed and put back while the lock is held. If its reference was already cleared,
    // the method returns null but leaves the entry in place.
    synchronized (softCache) {
      ref = (SoftReference)softCache.get(key);
      if(ref != null) {
      	softCache.remove(key);
	    softCache.put(key, ref);
        return (Bitmap)ref.get();
      }
    }
    
    ref = (SoftReference)sharedCache.get(key);
    if(ref != null) {
      Bitmap bitmap = (Bitmap)ref.get();
      if(bitmap != null) {
        return bitmap;
      }
      // Entries whose bitmap was collected are dropped from sharedCache.
      sharedCache.remove(key);
    }
    return null;
  }
  
  public void putBitmap(String key, Bitmap bitmap) {
    synchronized (softCache) {
      softCache.put(key, new SoftReference(bitmap));
    }
  }
  
  /**
   * Returns true only when a live, not yet recycled bitmap was found and recycle was attempted,
   * even if recycle threw; a missing key or a collected bitmap gives false.
   */
  public boolean recycleAndRemove(String key) {
    if(TextUtils.isEmpty(key)) {
      return false;
    } else {
      SoftReference ref = null;
      synchronized (softCache) {
        ref = (SoftReference)softCache.remove(key);
        if(ref == null) {
          ref = (SoftReference)sharedCache.remove(key);
        }
      }
      if(ref != null) {
        Bitmap bitmap = (Bitmap)ref.get();
        ref.clear();
        if (bitmap != null && !bitmap.isRecycled()) {
          try {
    		bitmap.recycle();
    	  } catch (Exception e) {
    		e.printStackTrace();
    	  } 
          return true;
        }
      }
      return false;
    }
  }
}

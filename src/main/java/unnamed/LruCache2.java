package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map that keeps at most 20 entries; once it grows past that, the eldest entry is
 * handed to store.sharedCache instead of being lost.
 */
final class LruCache2 extends LinkedHashMap {
  private static final long    serialVersionUID = 8873184667639123345L;
  
  final SoftBitmapCache        store;
  
  // the given sizing arguments are ignored; the map is always access-ordered
  LruCache2(final SoftBitmapCache store, final int capacity,
      final float loadFactor, final boolean accessOrder) {
    super(10, 0.75f, true);
    this.store = store;
  }
  
  @Override
  protected final boolean removeEldestEntry(final Map.Entry eldest) {
    // at most 20 entries stay here; the evicted one moves to the shared cache
    if (this.size() > 20) {
      this.store.sharedCache.put(eldest.getKey(), eldest.getValue());
      // Returning true makes LinkedHashMap drop the eldest entry after the put that overflowed.
      return true;
    } else {
      return false;
    }
  }
}

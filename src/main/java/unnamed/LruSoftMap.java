/*
 * Access-ordered map of soft bitmap references holding at most 200 keys.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruSoftMap extends LinkedHashMap<String, SoftReference<Bitmap>>
{
  private static final long serialVersionUID = -861871891767010L;

  LruSoftMap(int initialCapacity, float loadFactor, boolean accessOrder)
  {
    super(200, 0.75F, true);
  }

  private SoftReference<Bitmap> putSoftReference(String key, SoftReference<Bitmap> reference)
  {
    return (SoftReference)super.put(key, reference);
  }

  @Override
  protected final boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest)
  {
    // Checked after each put: adding a 201st key drops the least recently accessed one, because
    // get also refreshes the order.
    return size() > 200;
  }
}

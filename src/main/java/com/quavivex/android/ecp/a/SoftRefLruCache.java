/*
 * Access-ordered LinkedHashMap holding at most 30 soft references. Each insert beyond that moves
 * the least recently accessed entry into the owner's strongCache instead of discarding it.
 */
package com.quavivex.android.ecp.a;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class SoftRefLruCache extends LinkedHashMap {
	
	private BitmapCache owner;
	SoftRefLruCache(BitmapCache owner) {
		super(15, 0.75f, true); 
		this.owner = owner;
	}

	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		if (size() > 30) {
			owner.strongCache.put((String) eldest.getKey(), (SoftReference) eldest.getValue());
			return true;
		}
		return false;
	}

}

/*
 * Holds two process-wide maps of cached entries as static state. activeEntries keeps insertion
 * order, ignores null values and empty keys, and overwrites repeated keys. fallbackEntries keeps
 * the first value stored for each key. clearAll empties both.
 */
package com.quavivex.android.ecp.ui;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StringUtils;

/**
 * 这个类保存着几组多种的数据
 */
public final class DataCache {
	public static Map activeEntries = new LinkedHashMap();
    public static Map fallbackEntries;

    static {
           fallbackEntries = new HashMap();
       }

	public static void clearAll() {
		activeEntries.clear();
	    fallbackEntries.clear();
	}

	public static void removeEntry(String key) {
        if (!StringUtils.isEmpty(key)) {
			if(activeEntries.containsKey(key)){
				String msg = "remove key==============" + key;
				activeEntries.remove(key);
			}
		}
	}
	
	public static void addEntry(String key,Object value){
		String msg = "add key==============" + key;
		if(value != null){
			activeEntries.put(key,value);
		}
	}

	public static void putIfAbsent(String key, Object entry) {
        // A second put with the same key is ignored, even if its value differs.
        if (!fallbackEntries.containsKey(key)) {
            fallbackEntries.put(key, entry);
        }
    }
}

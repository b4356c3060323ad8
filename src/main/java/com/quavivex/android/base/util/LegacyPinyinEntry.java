package com.quavivex.android.base.util;

/**
 * The entries that LegacyPinyinHelper gives, on platforms older than 4.0.
 */
public class LegacyPinyinEntry extends PinyinEntry {
}

package com.quavivex.android.base.util;

/**
 * The pinyin splitter used on platforms older than 4.0; it splits as PinyinHelper does and gives
 * LegacyPinyinEntry pieces.
 */
public class LegacyPinyinHelper extends PinyinHelper {
	private static LegacyPinyinHelper instance;

	public static synchronized LegacyPinyinHelper getInstance() {
		if (instance == null) {
			instance = new LegacyPinyinHelper();
		}
		return instance;
	}

	@Override
	protected PinyinEntry newEntry() {
		return new LegacyPinyinEntry();
	}
}

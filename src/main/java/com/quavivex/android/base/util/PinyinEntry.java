package com.quavivex.android.base.util;

/**
 * One piece of a name as PinyinHelper splits it: a Chinese character with its pinyin
 * (type PINYIN), or a run of other characters kept as they are (type OTHER).
 */
public class PinyinEntry {
	public static final int PINYIN = 1;
	public static final int OTHER = 2;

	public int type;
	/** The characters of the name that this entry stands for. */
	public String raw;
	/** Lower-case pinyin of raw for a PINYIN entry, raw itself otherwise. */
	public String pinyin;
}

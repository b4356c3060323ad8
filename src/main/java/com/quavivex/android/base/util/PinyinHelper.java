package com.quavivex.android.base.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a name into PinyinEntry pieces: each Chinese character becomes an entry with its pinyin
 * (from the platform's ICU transliterator), each run of other non-blank characters one entry kept
 * as it is. Blanks only separate runs.
 */
public class PinyinHelper {
	private static PinyinHelper instance;
	private Transliterator hanToLatin;

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	public ArrayList toEntries(String sequence) {
		ArrayList entries = new ArrayList();
		if (sequence == null) {
			return entries;
		}
		StringBuilder run = new StringBuilder();
		for (int i = 0; i < sequence.length(); i++) {
			char c = sequence.charAt(i);
			if (Character.isWhitespace(c) || Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				addOther(entries, run);
				if (!Character.isWhitespace(c)) {
					PinyinEntry entry = newEntry();
					entry.type = PinyinEntry.PINYIN;
					entry.raw = String.valueOf(c);
					entry.pinyin = toPinyin(entry.raw);
					entries.add(entry);
				}
			} else {
				run.append(c);
			}
		}
		addOther(entries, run);
		return entries;
	}

	/** The entry type that this helper fills. */
	protected PinyinEntry newEntry() {
		return new PinyinEntry();
	}

	private void addOther(ArrayList entries, StringBuilder run) {
		if (run.length() > 0) {
			PinyinEntry entry = newEntry();
			entry.type = PinyinEntry.OTHER;
			entry.raw = run.toString();
			entry.pinyin = entry.raw;
			entries.add(entry);
			run.setLength(0);
		}
	}

	private synchronized String toPinyin(String han) {
		if (hanToLatin == null) {
			hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return hanToLatin.transliterate(han).trim();
	}
}

/*
 * Stand-in for the pinyin contact search library (base.tina.external.contacts.serach), which no
 * registry serves. Written from its callers in this tree: it holds the SearchInfo entries of one
 * contact list and finds them by name, by the pinyin of the name (full or initials, e.g. "zs"
 * finds 张三), by number, and with T9 digits. The pinyin of a Chinese character comes from the
 * platform's ICU transliterator (android.icu, "Han-Latin").
 */
package base.tina.external.contacts.serach;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPy {
	/** Orders entries by the pinyin of their names (names under "#" last), then by name. */
	public static final Comparator comparator = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			SearchInfo a = (SearchInfo) o1;
			SearchInfo b = (SearchInfo) o2;
			int r = ("#".equals(a.section) ? 1 : 0) - ("#".equals(b.section) ? 1 : 0);
			if (r == 0) {
				r = key(a.sortKey).compareTo(key(b.sortKey));
			}
			return r != 0 ? r : key(a.name).compareTo(key(b.name));
		}

		private String key(String s) {
			return s == null ? "" : s;
		}
	};

	private static final String T9 = "22233344455566677778889999";
	private static Transliterator hanToLatin;
	private static final HashMap<Character, String> pinyinCache = new HashMap<Character, String>();

	/** The entries handed to setData; allInfos[i].index == i. */
	public SearchInfo[] allInfos;
	/** True once setData has run. */
	public boolean ready;

	/** Lower-case pinyin of a Chinese character; other letters lower-cased; blanks give "". */
	public static String toPinyin(char c) {
		if (Character.isWhitespace(c)) {
			return "";
		}
		if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
			return String.valueOf(Character.toLowerCase(c));
		}
		synchronized (pinyinCache) {
			String py = pinyinCache.get(c);
			if (py == null) {
				if (hanToLatin == null) {
					hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
				}
				py = hanToLatin.transliterate(String.valueOf(c)).trim();
				pinyinCache.put(c, py);
			}
			return py;
		}
	}

	/** Takes the entries to search from now on (from start on); each gets its position as index. */
	public void setData(SearchInfo[] infos, int start) {
		SearchInfo[] all = infos == null ? new SearchInfo[0] : infos;
		for (int i = Math.max(0, start); i < all.length; i++) {
			if (all[i] != null) {
				all[i].index = i;
			}
		}
		allInfos = all;
		ready = true;
	}

	/**
	 * Lists the entries of the groups in mask (0 or -1: all), sorted by comparator, as result[0];
	 * result[1] holds up to recentCount entries with the highest weight (empty when none is used;
	 * null when no recent entries were asked for). The picker's SearchInfoAdapter counts a
	 * result[0] with no entries only beside a result[1] array.
	 * sections gets the position in result[0] of the first entry of each section letter.
	 */
	public SearchInfo[][] search(long mask, Map sections, int recentCount) {
		if (allInfos == null) {
			return null;
		}
		List<SearchInfo> list = new ArrayList<SearchInfo>();
		for (SearchInfo info : allInfos) {
			if (info != null && (mask == 0L || mask == -1L || (info.groupMask & mask) != 0L)) {
				list.add(info);
			}
		}
		SearchInfo[] sorted = list.toArray(new SearchInfo[list.size()]);
		Arrays.sort(sorted, comparator);
		if (sections != null) {
			sections.clear();
		}
		for (int i = 0; i < sorted.length; i++) {
			SearchInfo info = sorted[i];
			info.sortOrder = i;
			boolean first = i == 0 || !info.section.equals(sorted[i - 1].section);
			info.groupTitle = first ? info.section : null;
			if (first && sections != null) {
				sections.put(info.section, Integer.valueOf(i));
			}
		}
		SearchInfo[] recent = null;
		if (recentCount > 0) {
			recent = new SearchInfo[0];
			List<SearchInfo> used = new ArrayList<SearchInfo>();
			for (SearchInfo info : sorted) {
				if (info.weight > 0L) {
					used.add(info);
				}
			}
			if (!used.isEmpty()) {
				SearchInfo[] byWeight = used.toArray(new SearchInfo[used.size()]);
				Arrays.sort(byWeight, new Comparator<SearchInfo>() {
					@Override
					public int compare(SearchInfo a, SearchInfo b) {
						return a.weight > b.weight ? -1 : a.weight < b.weight ? 1 : 0;
					}
				});
				recent = Arrays.copyOf(byWeight, Math.min(recentCount, byWeight.length));
			}
		}
		return new SearchInfo[][] { sorted, recent };
	}

	/**
	 * Finds the entries (of scope[from..to), or of allInfos when scope is null or the range empty,
	 * and of the groups in mask unless it is 0) whose name, its pinyin or initials, or a number
	 * hold keyword; with t9 the keyword is digits of a phone keypad. Name matches come first;
	 * null when nothing matches.
	 */
	public SearchInfo[] search(String keyword, SearchInfo[] scope, int from, int to, long mask, boolean t9) {
		SearchInfo[] infos = scope != null ? scope : allInfos;
		if (infos == null || keyword == null || keyword.trim().length() == 0) {
			return null;
		}
		String key = keyword.trim().toLowerCase();
		if (to <= from || to > infos.length) {
			from = 0;
			to = infos.length;
		}
		List<SearchInfo> byName = new ArrayList<SearchInfo>();
		List<SearchInfo> byNumber = new ArrayList<SearchInfo>();
		for (int i = from; i < to; i++) {
			SearchInfo info = infos[i];
			if (info == null || (mask != 0L && mask != -1L && (info.groupMask & mask) == 0L)) {
				continue;
			}
			if (matchName(info, key, t9) != null) {
				byName.add(info);
			} else if (findNumber(info, key) != null) {
				byNumber.add(info);
			}
		}
		SearchInfo[] a = byName.toArray(new SearchInfo[byName.size()]);
		SearchInfo[] b = byNumber.toArray(new SearchInfo[byNumber.size()]);
		Arrays.sort(a, comparator);
		Arrays.sort(b, comparator);
		SearchInfo[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result.length == 0 ? null : result;
	}

	/**
	 * Marks where keyword matched in infos[from..to): matchedName and matchedNumber get the matched
	 * part between tag and "</font>" (null where it did not match).
	 */
	public void highlight(SearchInfo[] infos, int from, int to, String keyword, String tag, boolean t9) {
		if (infos == null || keyword == null) {
			return;
		}
		String key = keyword.trim().toLowerCase();
		for (int i = Math.max(0, from); i < Math.min(to, infos.length); i++) {
			SearchInfo info = infos[i];
			if (info == null) {
				continue;
			}
			info.matchedName = null;
			info.matchedNumber = null;
			boolean[] hit = key.length() == 0 ? null : matchName(info, key, t9);
			if (hit != null) {
				StringBuilder sb = new StringBuilder();
				for (int c = 0; c < info.name.length(); c++) {
					boolean on = hit[c];
					if (on && (c == 0 || !hit[c - 1])) {
						sb.append(tag);
					}
					sb.append(info.name.charAt(c));
					if (on && (c + 1 == hit.length || !hit[c + 1])) {
						sb.append("</font>");
					}
				}
				info.matchedName = sb.toString();
			}
			String number = key.length() == 0 ? null : findNumber(info, key);
			if (number != null) {
				int at = number.toLowerCase().indexOf(key);
				info.matchedNumber = number.substring(0, at) + tag + number.substring(at, at + key.length())
						+ "</font>" + number.substring(at + key.length());
			}
		}
	}

	/** The first number of info that holds key, or null. */
	private static String findNumber(SearchInfo info, String key) {
		if (info.phoneNum == null) {
			return null;
		}
		for (String number : info.phoneNum.split(",")) {
			if (number.toLowerCase().contains(key)) {
				return number;
			}
		}
		return null;
	}

	/**
	 * Which characters of the name matched key, or null: the name itself holds key, or key runs
	 * through the pinyin of consecutive characters, taking all or the start of each syllable.
	 */
	private static boolean[] matchName(SearchInfo info, String key, boolean t9) {
		if (info.name == null || info.pinyin == null) {
			return null;
		}
		boolean[] hit = new boolean[info.name.length()];
		if (!t9) {
			int at = info.name.toLowerCase().indexOf(key);
			if (at >= 0) {
				Arrays.fill(hit, at, at + key.length(), true);
				return hit;
			}
		}
		for (int start = 0; start < info.pinyin.length; start++) {
			if (info.pinyin[start].length() > 0 && matchFrom(info.pinyin, start, key, 0, t9, hit)) {
				return hit;
			}
			Arrays.fill(hit, false);
		}
		return null;
	}

	private static boolean matchFrom(String[] pinyin, int c, String key, int pos, boolean t9, boolean[] hit) {
		if (pos == key.length()) {
			return true;
		}
		if (c >= pinyin.length) {
			return false;
		}
		String syllable = pinyin[c];
		if (syllable.length() == 0) {
			return matchFrom(pinyin, c + 1, key, pos, t9, hit);
		}
		int n = 0;
		while (n < syllable.length() && pos + n < key.length() && same(syllable.charAt(n), key.charAt(pos + n), t9)) {
			n++;
		}
		for (int k = n; k >= 1; k--) {
			hit[c] = true;
			if (pos + k == key.length() || matchFrom(pinyin, c + 1, key, pos + k, t9, hit)) {
				return true;
			}
			hit[c] = false;
		}
		return false;
	}

	private static boolean same(char letter, char typed, boolean t9) {
		if (t9 && letter >= 'a' && letter <= 'z') {
			return T9.charAt(letter - 'a') == typed;
		}
		return letter == typed;
	}
}

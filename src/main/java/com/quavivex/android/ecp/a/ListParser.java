/*
 * Parses a bracketed list of fixed-width codes into pairs made of a 4-character shopId and the 4
 * characters that follow it. A bracketed element that contains commas becomes a nested list of
 * such pairs.
 */
package com.quavivex.android.ecp.a;

import com.quavivex.android.base.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class ListParser {
	/**
	 * 解析以[]包裹的元素列表，含逗号的元素解析为子列表
	 */
	public static List parseNestedLists(String content) {
		List result = new ArrayList();
		// Drops the first and last characters; input shorter than two characters makes substring
		// throw.
		String inner = content.substring(1, content.length() - 1);
		char[] chars = inner.toCharArray();
		int start;
		for (int i = 0; i < chars.length; i = start + 1) {
			if (chars[i] == '[') {
				start = i;
				String trimmed;
				// After an element's ']' is found this loop keeps scanning, so it also handles
				// every later element, each starting at the saved start.
				for (; i < chars.length; i++) {
					if (chars[i] == ']') {
						// Example: inner [AB12cd34],[EF56gh78] yields pair AB12/cd34 from
						// positions 0 to 9, then start 11 and pair EF56/gh78; items shorter than 8
						// characters throw.
						trimmed = inner.substring(start, i + 1).trim();
						if (trimmed.indexOf(",") < 0) {
							String shopId = trimmed.substring(1, 5);
							String validTime = trimmed.substring(5, 9);
							result.add(Pair.of(shopId, validTime));
						} else {
							List innerList = new ArrayList();
							innerList.clear();
							String[] parts = trimmed.substring(1,
									trimmed.length() - 1).split(",");
							for (int n = 0;; n++) {
								if (n >= parts.length)
									break;
								String item = parts[n].trim();
								String shopId = item.substring(0, 4);
								String validTime = item.substring(4, 8);
								innerList.add(Pair.of(shopId, validTime));
							}
							result.add(innerList);
						}
						// 跳过分隔符，下一个元素从这里开始
						start = i + 1 + 1;
					}
				}
			} else {
				start = i;
			}
		}
		return result;
	}
}

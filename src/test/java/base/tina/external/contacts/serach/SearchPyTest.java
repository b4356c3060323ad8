package base.tina.external.contacts.serach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

public class SearchPyTest {
	private static SearchPy load() {
		SearchInfo.reset();
		SearchInfo[] infos = new SearchInfo[3];
		infos[0] = SearchInfo.create("13800138000", "王五", 1, 0L, 2L);
		infos[1] = SearchInfo.create("13900139000,020123", "张三", 2, 9L, 1L);
		infos[2] = SearchInfo.create("15000150000", "李四", 3, 4L, 1L);
		SearchPy searchPy = new SearchPy();
		searchPy.setData(infos, 0);
		return searchPy;
	}

	/** As SearchContactsTask and ContactSearchWorker search: by initials, full pinyin, T9 digits and number. */
	@Test
	public void keywordSearchFindsByPinyinInitialsT9AndNumber() {
		SearchPy searchPy = load();
		assertEquals("张三", searchPy.search("zs", null, 0, 0, 0L, false)[0].name);
		assertEquals("张三", searchPy.search("zhangs", null, 0, 0, 0L, false)[0].name);
		assertEquals(0, searchPy.search("sz", null, 0, 0, 0L, false).length);
		// On a phone keypad z is 9 and s is 7: "97" spells the initials of 张三 (王五 would be "99").
		SearchInfo[] t9 = searchPy.search("97", null, 0, 0, 0L, true);
		assertEquals(1, t9.length);
		assertEquals("张三", t9[0].name);
		SearchInfo[] byNumber = searchPy.search("0201", null, 0, 0, 0L, true);
		assertEquals(1, byNumber.length);
		assertEquals(2, byNumber[0].contactId);
		// Only the groups in the mask are searched.
		assertEquals(0, searchPy.search("ww", null, 0, 0, 1L, false).length);
		assertEquals(1, searchPy.search("ww", null, 0, 0, 2L, false).length);
	}

	@Test
	public void highlightMarksTheMatchedCharactersAndNumber() {
		SearchPy searchPy = load();
		SearchInfo[] hits = searchPy.search("zs", null, 0, 0, 0L, false);
		searchPy.highlight(hits, 0, hits.length, "zs", "<font color=#cc0000>", false);
		assertEquals("<font color=#cc0000>张三</font>", hits[0].matchedName);
		assertNull(hits[0].matchedNumber);
		hits = searchPy.search("0201", null, 0, 0, 0L, false);
		searchPy.highlight(hits, 0, hits.length, "0201", "<font color=#cc0000>", false);
		assertEquals("<font color=#cc0000>0201</font>23", hits[0].matchedNumber);
	}

	/** As the contacts tab and the pickers list a group: sorted by pinyin, sections, recent by weight. */
	@Test
	public void groupListingSortsByPinyinWithSectionsAndRecent() {
		SearchPy searchPy = load();
		HashMap sections = new HashMap();
		SearchInfo[][] all = searchPy.search(-1L, sections, 5);
		assertEquals("李四", all[0][0].name);
		assertEquals("王五", all[0][1].name);
		assertEquals("张三", all[0][2].name);
		assertEquals(Integer.valueOf(2), sections.get("Z"));
		assertEquals("L", all[0][0].groupTitle);
		assertArrayEquals(new SearchInfo[] { searchPy.allInfos[1], searchPy.allInfos[2] }, all[1]);
		// allInfos[index] is the entry itself, as ContactSelectActivity relies on.
		for (SearchInfo info : all[0]) {
			assertTrue(searchPy.allInfos[info.index] == info);
		}
		SearchInfo[][] group = searchPy.search(1L, sections, 1);
		assertEquals(2, group[0].length);
		assertEquals(1, group[1].length);
		assertEquals("张三", group[1][0].name);
	}
}

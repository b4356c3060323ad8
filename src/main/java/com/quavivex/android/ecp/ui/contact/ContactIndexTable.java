/*
 * Keeps contacts grouped into alphabetical sections and maintains one flat list, titles, in which
 * each section header is followed by the contacts under it. A name's first character picks one of
 * 27 headers: a to z, then '#' for numeric names and for anything that matches no letter. The
 * header objects are static and shared by every instance, while each instance owns its own section
 * lists and titles list. add inserts a missing header between its nearest present neighbours and
 * then the contact after it. remove undoes both and drops a header once its section empties, and
 * replace chains the two.
 */
package com.quavivex.android.ecp.ui.contact;

import com.quavivex.android.ecp.com.util.CryptoUtil;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 姓名排序索引表
 */
public class ContactIndexTable {

	/**
	 * Headers are added in a to z, then '#' order. A section's index here equals the position of
	 * its character in the lookup string used by sectionFor and add, so the static block must add
	 * them in exactly this order.
	 */
	private static ArrayList titleList = new ArrayList();
	/** 按顺序排列的索引标题和联系人 */
	public ArrayList titles = new ArrayList();
	private static String sortKey = "";
	/** A */
	private static IndexTitle titleA = new IndexTitle();
	/** B */
	private static IndexTitle titleB;
	/** C */
	private static IndexTitle titleC;
	/** D */
	private static IndexTitle titleD;
	/** E */
	private static IndexTitle titleE;
	/** F */
	private static IndexTitle titleF;
	/** G */
	private static IndexTitle titleG;
	/** H */
	private static IndexTitle titleH;
	/** I */
	private static IndexTitle titleI;
	/** J */
	private static IndexTitle titleJ;
	/** K */
	private static IndexTitle titleK;
	/** L */
	private static IndexTitle titleL;
	/** M */
	private static IndexTitle titleM;
	/** N */
	private static IndexTitle titleN;
	/** O */
	private static IndexTitle titleO;
	/** P */
	private static IndexTitle titleP;
	/** Q */
	private static IndexTitle titleQ;
	/** R */
	private static IndexTitle titleR;
	/** S */
	private static IndexTitle titleS;
	/** T */
	private static IndexTitle titleT;
	/** U */
	private static IndexTitle titleU;
	/** V */
	private static IndexTitle titleV;
	/** W */
	private static IndexTitle titleW;
	/** X */
	private static IndexTitle titleX;
	/** Y */
	private static IndexTitle titleY;
	/** Z */
	private static IndexTitle titleZ;
	/** # */
	private static IndexTitle titleHash;

	/** A */
	private ArrayList contactsA = new ArrayList();
	/** B */
	private ArrayList contactsB = new ArrayList();
	/** C */
	private ArrayList contactsC = new ArrayList();
	/** D */
	private ArrayList contactsD = new ArrayList();
	/** E */
	private ArrayList contactsE = new ArrayList();
	/** F */
	private ArrayList contactsF = new ArrayList();
	/** G */
	private ArrayList contactsG = new ArrayList();
	/** H */
	private ArrayList contactsH = new ArrayList();
	/** I */
	private ArrayList contactsI = new ArrayList();
	/** J */
	private ArrayList contactsJ = new ArrayList();
	/** K */
	private ArrayList contactsK = new ArrayList();
	/** L */
	private ArrayList contactsL = new ArrayList();
	/** M */
	private ArrayList contactsM = new ArrayList();
	/** N */
	private ArrayList contactsN = new ArrayList();
	/** O */
	private ArrayList contactsO = new ArrayList();
	/** P */
	private ArrayList contactsP = new ArrayList();
	/** Q */
	private ArrayList contactsQ = new ArrayList();
	/** R */
	private ArrayList contactsR = new ArrayList();
	/** S */
	private ArrayList contactsS = new ArrayList();
	/** T */
	private ArrayList contactsT = new ArrayList();
	/** U */
	private ArrayList contactsU = new ArrayList();
	/** V */
	private ArrayList contactsV = new ArrayList();
	/** W */
	private ArrayList contactsW = new ArrayList();
	/** X */
	private ArrayList contactsX = new ArrayList();
	/** Y */
	private ArrayList contactsY = new ArrayList();
	/** Z */
	private ArrayList contactsZ = new ArrayList();
	/** # */
	private ArrayList contactsHash = new ArrayList();

	/**
	 * Maps each shared header to this instance's list for that section. IndexTitle does not
	 * override equals or hashCode, so lookups match by object identity and only the static header
	 * objects find a list.
	 */
	public Map contactsByTitle = new HashMap();

	static {
		// Runs once per class load, so the 27 shared headers exist and are registered in titleList
		// before any instance is built. Only the '#' header is given visible text.
		titleA.title = "";
		titleList.add(titleA);

		titleB = new IndexTitle();
		titleB.title = "";
		titleList.add(titleB);

		titleC = new IndexTitle();
		titleC.title = "";
		titleList.add(titleC);

		titleD = new IndexTitle();
		titleD.title = "";
		titleList.add(titleD);

		titleE = new IndexTitle();
		titleE.title = "";
		titleList.add(titleE);

		titleF = new IndexTitle();
		titleF.title = "";
		titleList.add(titleF);

		titleG = new IndexTitle();
		titleG.title = "";
		titleList.add(titleG);

		titleH = new IndexTitle();
		titleH.title = "";
		titleList.add(titleH);

		titleI = new IndexTitle();
		titleI.title = "";
		titleList.add(titleI);

		titleJ = new IndexTitle();
		titleJ.title = "";
		titleList.add(titleJ);

		titleK = new IndexTitle();
		titleK.title = "";
		titleList.add(titleK);

		titleL = new IndexTitle();
		titleL.title = "";
		titleList.add(titleL);

		titleM = new IndexTitle();
		titleM.title = "";
		titleList.add(titleM);

		titleN = new IndexTitle();
		titleN.title = "";
		titleList.add(titleN);

		titleO = new IndexTitle();
		titleO.title = "";
		titleList.add(titleO);

		titleP = new IndexTitle();
		titleP.title = "";
		titleList.add(titleP);

		titleQ = new IndexTitle();
		titleQ.title = "";
		titleList.add(titleQ);

		titleR = new IndexTitle();
		titleR.title = "";
		titleList.add(titleR);

		titleS = new IndexTitle();
		titleS.title = "";
		titleList.add(titleS);

		titleT = new IndexTitle();
		titleT.title = "";
		titleList.add(titleT);

		titleU = new IndexTitle();
		titleU.title = "";
		titleList.add(titleU);

		titleV = new IndexTitle();
		titleV.title = "";
		titleList.add(titleV);

		titleW = new IndexTitle();
		titleW.title = "";
		titleList.add(titleW);

		titleX = new IndexTitle();
		titleX.title = "";
		titleList.add(titleX);

		titleY = new IndexTitle();
		titleY.title = "";
		titleList.add(titleY);

		titleZ = new IndexTitle();
		titleZ.title = "";
		titleList.add(titleZ);

		titleHash = new IndexTitle();
		titleHash.title = "#";
		titleList.add(titleHash);
	}

	public ContactIndexTable() {
		sortKey = CryptoUtil.hash("");
		// Every one of the 27 headers needs its own entry here, otherwise contactsFor returns null
		// for that section.
		contactsByTitle.put(titleHash, contactsHash);
		contactsByTitle.put(titleZ, contactsZ);
		contactsByTitle.put(titleY, contactsY);
		contactsByTitle.put(titleX, contactsX);
		contactsByTitle.put(titleW, contactsW);
		contactsByTitle.put(titleV, contactsV);
		contactsByTitle.put(titleU, contactsU);
		contactsByTitle.put(titleT, contactsT);
		contactsByTitle.put(titleS, contactsS);
		contactsByTitle.put(titleR, contactsR);
		contactsByTitle.put(titleQ, contactsQ);
		contactsByTitle.put(titleP, contactsP);
		contactsByTitle.put(titleO, contactsO);
		contactsByTitle.put(titleN, contactsN);
		contactsByTitle.put(titleM, contactsM);
		contactsByTitle.put(titleL, contactsL);
		contactsByTitle.put(titleK, contactsK);
		contactsByTitle.put(titleJ, contactsJ);
		contactsByTitle.put(titleI, contactsI);
		contactsByTitle.put(titleH, contactsH);
		contactsByTitle.put(titleG, contactsG);
		contactsByTitle.put(titleF, contactsF);
		contactsByTitle.put(titleE, contactsE);
		contactsByTitle.put(titleD, contactsD);
		contactsByTitle.put(titleC, contactsC);
		contactsByTitle.put(titleB, contactsB);
		contactsByTitle.put(titleA, contactsA);
	}

	// 判断给定的名称属于哪一个索引
	private static IndexTitle sectionFor(String titlestr) {
		// Chooses the header from the first character only, ignoring case, so the name must be
		// non-empty. A name accepted by StringUtils.isNumeric becomes '#' and lands on index 26.
		// For example, "Bob" gives 'b', index 1, titleB. A first character outside a to z, such as
		// a digit followed by letters, matches nothing and falls back to index 26.
		String cutTitl = titlestr;
		if (StringUtils.isNumeric(titlestr)) {
			cutTitl = "#";
		}
		char[] title = cutTitl.toLowerCase().toCharArray();
		char[] indices = "abcdefghijklmnopqrstuvwxyz#".toCharArray();
		int index = -1;
		for (int i = 0; i < indices.length; i++) {
			if (indices[i] == title[0]) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			index = 26;
		}
		return (IndexTitle) titleList.get(index);
	}

	/**
	 * 找到联系人的位置，该类暂时未实现
	 */
	protected int findSubIndex(Object contact, ArrayList contactlist) {
		return -1;
	}

	/**
	 * Returns the position in titles of the header whose text equals title. The branches are
	 * tested top to bottom and the first match wins, so an empty string resolves to titleA's
	 * position. The result is -1 when that header is absent from titles or no branch matches.
	 */
	public final int indexOfTitle(String title) {
		int index = -1;
		if (title.equals("")) {
			index = titles.indexOf(titleA);
		} else if (title.equals("")) {
			index = titles.indexOf(titleB);
		} else if (title.equals("")) {
			index = titles.indexOf(titleC);
		} else if (title.equals("")) {
			index = titles.indexOf(titleD);
		} else if (title.equals("")) {
			index = titles.indexOf(titleE);
		} else if (title.equals("")) {
			index = titles.indexOf(titleF);
		} else if (title.equals("")) {
			index = titles.indexOf(titleG);
		} else if (title.equals("")) {
			index = titles.indexOf(titleH);
		} else if (title.equals("")) {
			index = titles.indexOf(titleI);
		} else if (title.equals("")) {
			index = titles.indexOf(titleJ);
		} else if (title.equals("")) {
			index = titles.indexOf(titleK);
		} else if (title.equals("")) {
			index = titles.indexOf(titleL);
		} else if (title.equals("")) {
			index = titles.indexOf(titleM);
		} else if (title.equals("")) {
			index = titles.indexOf(titleN);
		} else if (title.equals("")) {
			index = titles.indexOf(titleO);
		} else if (title.equals("")) {
			index = titles.indexOf(titleP);
		} else if (title.equals("")) {
			index = titles.indexOf(titleQ);
		} else if (title.equals("")) {
			index = titles.indexOf(titleR);
		} else if (title.equals("")) {
			index = titles.indexOf(titleS);
		} else if (title.equals("")) {
			index = titles.indexOf(titleT);
		} else if (title.equals("")) {
			index = titles.indexOf(titleU);
		} else if (title.equals("")) {
			index = titles.indexOf(titleV);
		} else if (title.equals("")) {
			index = titles.indexOf(titleW);
		} else if (title.equals("")) {
			index = titles.indexOf(titleX);
		} else if (title.equals("")) {
			index = titles.indexOf(titleY);
		} else if (title.equals("")) {
			index = titles.indexOf(titleZ);
		} else if (title.equals("#")) {
			index = titles.indexOf(titleHash);
		} else {
			index = -1;
		}
		return index;
	}

	/**
	 * 清里该表
	 */
	public final void clear() {
		contactsA.clear();
		contactsB.clear();
		contactsC.clear();
		contactsD.clear();
		contactsE.clear();
		contactsF.clear();
		contactsG.clear();
		contactsH.clear();
		contactsI.clear();
		contactsJ.clear();
		contactsK.clear();
		contactsL.clear();
		contactsM.clear();
		contactsN.clear();
		contactsO.clear();
		contactsP.clear();
		contactsQ.clear();
		contactsR.clear();
		contactsS.clear();
		contactsT.clear();
		contactsU.clear();
		contactsV.clear();
		contactsW.clear();
		contactsX.clear();
		contactsY.clear();
		contactsZ.clear();
		contactsHash.clear();
		// Also clears every list the map currently holds, which covers lists that have replaced
		// the constructor's ones in the map.
		for (Iterator it = contactsByTitle.values().iterator(); it.hasNext();) {
			ArrayList lt = (ArrayList) it.next();
			lt.clear();
		}
		titles.clear();
		count = 0;
	}

	private int count;

	// string为该联系人的名称 Object为该联系人的信息
	public synchronized void add(String string, Object contact) {
		// The section list is fetched before the header is placed. contactsFor and sectionFor
		// agree on the section because both send numeric names to '#'.
		ArrayList contactsToAdd = contactsFor(string);
		IndexTitle s = sectionFor(string);
		for (Object object : titles) {
			if (object instanceof IndexTitle) {
				((IndexTitle) object).title.equals(s.title);
			}
		}
		int newTitleIndex = -1;
		// 判断title是否包括，不包括添加到对应的位置
		if (!titles.contains(s)) {
			IndexTitle nextTitle = null;
			IndexTitle preTitle = null;

			if (!StringUtils.isNumeric(string)) {
				char[] title = string.toLowerCase().toCharArray();
				char[] indices = "abcdefghijklmnopqrstuvwxyz#".toCharArray();
				int index = -1;
				for (int i = 0; i < indices.length; i++) {
					if (indices[i] == title[0]) {
						index = i;
						break;
					}
				}
				if (index == -1) {
					index = 26;
				}
				for (int i = index + 1; i < titleList.size(); i++) {
					int ii = titles.indexOf(titleList.get(i));
					if (ii >= 0) {
						nextTitle = (IndexTitle) titleList.get(i);
						break;
					}
				}
			}

			// Searched for numeric names too: they go to the # section, after the letter sections.
			{
				// This backward search reads the raw first character. A numeric name such as "42"
				// therefore starts from '4', which matches nothing, lands on 26, and preTitle
				// becomes the last letter header present.
				char[] title = string.toLowerCase().toCharArray();
				char[] indices = "abcdefghijklmnopqrstuvwxyz#".toCharArray();
				int index = -1;
				for (int i = 0; i < indices.length; i++) {
					if (indices[i] == title[0]) {
						index = i;
						break;
					}
				}
				if (index == -1) {
					index = 26;
				}
				for (int i = index - 1; i >= 0; i--) {
					int ii = titles.indexOf(titleList.get(i));
					if (ii >= 0) {
						preTitle = (IndexTitle) titleList.get(i);
						break;
					}
				}
			}

			// Worked case: with titles = [B, b1, D, d1], a name starting with 'c' finds nextTitle
			// D at position 2. The C header goes in at 2 and D shifts to 3. With no later header
			// but an earlier one, the header is appended at the end. With neither, titles is empty
			// and the header becomes element 0.
			if (nextTitle == null) {
				// 如果下一个空
				if (preTitle == null) {
					titles.add(0, s);
					newTitleIndex = 0;
				} else {
					titles.add(s);
					newTitleIndex = titles.size() - 1;
				}
			} else {
				// 如果下一个不空，就先从列表中找到下一个的位置
				int ii = titles.indexOf(nextTitle);
				if (ii == 0) {
					titles.add(0, s);
					newTitleIndex = 0;
				} else {
					titles.add(ii, s);
					newTitleIndex = ii;
				}
			}

		} else {
			newTitleIndex = titles.indexOf(s);
		}

		// The contact's position in titles is one past its header plus its position within the
		// section. For example, a header at 2 and a subIndex of 0 give 3. Both inserts depend on
		// findSubIndex returning a position that is valid for the section list. The method is
		// protected, so a subclass can supply that position.
		int subIndex = findSubIndex(contact, contactsToAdd);
		String subIndexLog = "subIndex=====================" + subIndex;
		contactsToAdd.add(subIndex, contact);
		String titleIndexLog = "titleIndex+subIndex+1=======================" + newTitleIndex + subIndex + "1";
		titles.add(newTitleIndex + subIndex + 1, contact);
	}

	/**
	 * Moves a contact's entry, possibly into another section. Nothing happens if either contact is
	 * null. The new contact is added only when the old one was found and removed, so an unknown
	 * old contact leaves the table unchanged.
	 */
	public final void replace(String oldTitle, String newTitle, Object oldContactInfo, Object newContactInfo) {
		if (oldContactInfo != null && newContactInfo != null) {
			boolean result = remove(oldTitle, oldContactInfo);
			if(result) {
				add(newTitle, newContactInfo);
			}
		}
	}

	/**
	 * Returns this instance's own section list from the map, not a copy.
	 */
	public final ArrayList contactsFor(String string) {
		if (StringUtils.isNumeric(string)) {
			string = "#";
		}
		return (ArrayList) contactsByTitle.get(sectionFor(string));
	}

	/**
	 * title must resolve to the section the contact was added under. The contact must be found
	 * both there and in titles; otherwise nothing changes and false is returned.
	 */
	public final synchronized boolean remove(String title, Object contact) {
		boolean removed = false;
		ArrayList contacts = contactsFor(title);
		int index = contacts.indexOf(contact);
		int index1 = titles.indexOf(contact);
		if (index >= 0 && index1 >= 0) {
			contacts.remove(index);
			String removeLog = "index===" + index + "====index1=====" + "list.remove=========" + contacts.size();
			// When the section empties, its header leaves titles as well, so every header in
			// titles keeps at least one contact.
			if (contacts.size() == 0) {
				IndexTitle indexTitle = sectionFor(title);
				if (titles.remove(indexTitle)) {
					String deleteLog = "delete subtitle================" + indexTitle.title;
				}
			}
			// The contact's position is looked up again because removing its header, which sits
			// before it, shifts it left by one. Reusing the earlier index would delete the wrong
			// element.
			index1 = titles.indexOf(contact);
			titles.remove(index1);
			removed = true;
		}
		return removed;
	}

}

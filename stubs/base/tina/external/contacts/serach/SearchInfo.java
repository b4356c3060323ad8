/*
 * Stand-in for the pinyin contact search library (base.tina.external.contacts.serach), which no
 * registry serves. Written from its callers in this tree: one search entry (a contact with its
 * numbers, name, pinyin keys and the flags the pages set on it). SearchPy indexes and searches
 * arrays of these.
 */
package base.tina.external.contacts.serach;

import android.graphics.Bitmap;

import unnamed.ContactSource;

public class SearchInfo {
	/** Entries created since the last reset; the next entry gets this as its index. */
	private static int created;

	/** Position in the array handed to SearchPy.setData (allInfos[index] is this entry). */
	public int index;
	public int contactId;
	public String name;
	/** Numbers of the contact, comma-joined. */
	public String phoneNum;
	/** How often the contact is used; the highest weights make the "recent" list. */
	public long weight;
	/** Bits of the groups the contact belongs to. */
	public long groupMask;

	/** Full pinyin of each name character (lower case; other characters as they are). */
	public String[] pinyin;
	/** First letter of each entry of pinyin. */
	public String initials;
	/** Sort key: the full pinyin of the name. */
	public String sortKey;
	/** Section letter of the name: A-Z, or "#". */
	public String section;
	/** The section letter on the first entry of each section of a listing (SearchPy.search), else null. */
	public String groupTitle;
	/** Position in the last listing. */
	public int sortOrder;

	/** Name and number with the matched part marked by SearchPy.highlight. */
	public String matchedName;
	public String matchedNumber;

	public ContactSource source;
	/** Ecp account of the contact. */
	public String account;
	/** Extra line of the row, e.g. "time-number". */
	public String detail;
	public String src;
	public String netContactId;
	public String remark;
	public boolean remarkHasEmoji;
	public boolean isFriend;
	public String orgName;
	public String displayName;
	public Bitmap avatar;
	public int photoId;

	public boolean checked;
	public boolean preselected;
	public boolean selected;
	public boolean disabled;
	/** The numbers of the contact were read in full (phoneNum). */
	public boolean phonesLoaded;
	public boolean fromCloud;
	public String defaultNumber;
	public String addressId;
	public int matchType;
	/** The detail line is shown highlighted. */
	public boolean highlight;

	/** Starts numbering the entries from 0 again, before a new array is built. */
	public static void reset() {
		created = 0;
	}

	/** How many entries were created since the last reset. */
	public static int count() {
		return created;
	}

	public static SearchInfo create(String phoneNum, String name) {
		return create(phoneNum, name, 0, 0L, 0L);
	}

	public static SearchInfo create(String phoneNum, String name, int contactId, long weight, long groupMask) {
		SearchInfo info = new SearchInfo();
		info.index = created++;
		info.phoneNum = phoneNum;
		info.contactId = contactId;
		info.weight = weight;
		info.groupMask = groupMask;
		info.setName(name);
		return info;
	}

	/** Sets the name and its pinyin keys. */
	public void setName(String name) {
		this.name = name;
		String text = name == null ? "" : name;
		pinyin = new String[text.length()];
		StringBuilder first = new StringBuilder();
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			pinyin[i] = SearchPy.toPinyin(text.charAt(i));
			if (pinyin[i].length() > 0) {
				first.append(pinyin[i].charAt(0));
			}
			key.append(pinyin[i]);
		}
		initials = first.toString();
		sortKey = key.toString();
		char c = sortKey.length() > 0 ? Character.toUpperCase(sortKey.charAt(0)) : '#';
		section = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	/** Clears the marks a search left and the avatar a row loaded. */
	public void recycle() {
		matchedName = null;
		matchedNumber = null;
		avatar = null;
	}
}

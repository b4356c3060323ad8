/*
 * Holds one phone number with its name, lookup key, label and contact statistics; the constructor
 * sets the base position, count and index. compareTo orders by count, then index, both ascending.
 * getChildCount reports count and getKind reports index. copy duplicates every field, and
 * refreshContent clears only the four strings before the base release.
 */
package unnamed;

import android.content.res.Resources;
import android.provider.ContactsContract;

/**
 * Node for one phone number with its display name and metadata.
 * Entries are ordered by count, then by index.
 */
public final class PhoneNumberEntry extends CopyableNode implements Comparable {

	public static final int TYPE_PHONE_ENTRY = 0x00004004;

	public String displayName;
	public String normalizedNumber;
	public String customLabel;
	public String lookupKey;
	public boolean isPrimary;
	public int sortIndex = -1;
	public long dateAdded;
	public int timesContacted;
	public long lastContacted;
	public int typeCode;

	public PhoneNumberEntry(int pos, int cnt, int ord) {
		position = pos;
		index = ord;
		count = cnt;
	}

	private int compareEntries(PhoneNumberEntry o) {
		if (o == null || count < o.count)
			return -1;
		if (count > o.count)
			return 1;
		if (index < o.index)
			return -1;
		if (index > o.index)
			return 1;
		return 0;
	}

	/**
	 * Custom label lookup. System labels are resolved using the passed Resources.
	 */
	private String resolveLabel(Resources res) {
		// Type 0 is Phone.TYPE_CUSTOM, so the stored customLabel is returned; any other code is
		// mapped by getTypeLabelResource to a string of the given Resources.
		return typeCode == 0 ? customLabel : res
				.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(typeCode));
	}

	@Override
	public final int getRetryCount() {
		return TYPE_PHONE_ENTRY;
	}

	@Override
	public final void refreshContent() {
		displayName = null;
		normalizedNumber = null;
		customLabel = null;
		lookupKey = null;
		super.refreshContent();
	}

	@Override
	public final int getChildCount() {
		return count;
	}

	@Override
	public final Object clone() {
		return this.copy();
	}

	@Override
	public final int compareTo(Object o) {
		PhoneNumberEntry o1 = (PhoneNumberEntry) o;
		// Example: counts 3 and 5 give -1 whatever the indexes; equal counts with indexes 2 and 7
		// give -1; equal on both gives 0; a null argument gives -1.
		if (o1 == null || count < o1.count)
			return -1;
		if (count > o1.count)
			return 1;
		if (index < o1.index)
			return -1;
		if (index > o1.index)
			return 1;
		return 0;
	}

	@Override
	public final int getKind() {
		return index;
	}

	@Override
	public final CopyableNode copy() {
		PhoneNumberEntry newEntry = new PhoneNumberEntry(position, count, index);
		newEntry.displayName = displayName;
		newEntry.normalizedNumber = normalizedNumber;
		newEntry.customLabel = customLabel;
		newEntry.lookupKey = lookupKey;
		newEntry.isPrimary = isPrimary;
		newEntry.sortIndex = sortIndex;
		newEntry.dateAdded = dateAdded;
		newEntry.timesContacted = timesContacted;
		newEntry.lastContacted = lastContacted;
		newEntry.typeCode = typeCode;
		return newEntry;
	}

}

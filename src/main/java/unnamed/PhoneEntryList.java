/*
 * Keeps a display name and a table of four-slot String rows. addEntry fills the first row whose
 * number slot is null and, when none is free, copies the table into one a row longer, so rows are
 * only added. copy makes new row arrays holding the same strings; refreshContent nulls every slot,
 * row and the name before the base release. getKind reports position, and getChildCount reports
 * index, which setOrdinal sets.
 */
package unnamed;

import java.lang.reflect.Array;

/**
 * Node holding a display name and a table of phone number rows.<br/>
 * Each row keeps the number, its type and an optional label.
 */
public final class PhoneEntryList extends CopyableNode {

	public static final int TYPE_ENTRY_LIST = 0x00004001;
	
	public static final int COLUMN_NUMBER = 0;
	public static final int COLUMN_LABEL = 1;
	public static final int COLUMN_TYPE = 2;
	public static final int COLUMN_COUNT = 2;
	
	public String displayName;
	public String[][] entries;
	public int columnCount;
	public int rowCount;

	public PhoneEntryList() {
	}
	
	/**
	 * The type goes into slot 1 as text and a non-empty label into slot 2, which otherwise stays
	 * null. A null number leaves slot 0 null, so the next call writes over the same row. Returns
	 * false when every row is taken.
	 */
	private boolean tryFillRow(String number, int type, String label) {
		String[] arr; 
		for(int tmp = 0, len = entries.length; tmp < len; tmp++) {
			arr = entries[tmp];
			if(arr[COLUMN_NUMBER] == null) {
				arr[COLUMN_NUMBER] = number == null ? null : number;
				if(label != null && !"".equals(label))
					arr[COLUMN_TYPE] = label;
				arr[COLUMN_LABEL] = String.valueOf(type);
				return true;
			}
		}
		return false;
	}
	
	private void setPosition(int pos) {
		position = pos;
	}

	@Override
	public final int getRetryCount() {
		return TYPE_ENTRY_LIST;
	}
	
	public final void setOrdinal(int entryCount) {
		index = entryCount;
	}
	
	public final void addEntry(String number, int type, String label) {
		if(entries == null) {
			// Example: the first entry makes a 1 by 4 table; the third finds two full rows, so a 3
			// by 4 table is made with the old rows copied by reference.
			entries = (String[][]) Array.newInstance(String.class, new int[]{1, 4});
		}
		//no free row left: grow the table by one row
		if(!tryFillRow(number, type, label)) {
			String[][] oldArray = this.entries;
			entries = (String[][]) Array.newInstance(String.class, new int[] {oldArray.length + 1, 4});
			System.arraycopy(oldArray, 0, entries, 0, oldArray.length);
			// This call can't fail: every earlier row is full and the added one is empty.
			tryFillRow(number, type, label);
		}
	}

	@Override
	public final void refreshContent() {
		displayName = null;
		if(entries != null) {
			for(int arr = 0; arr < entries.length; arr++) {
				if(entries[arr] != null) {
					for(int entry = 0; entry < entries[arr].length; entry++)
						entries[arr][entry] = null;
				}
				entries[arr] = null;
			}
		}
		entries = null;
		super.refreshContent();
	}
	
	@Override
	public final int getChildCount() {
		return index;
	}
	
	@Override
	public final Object clone() {
		return this.copy();
	}
	
	@Override
	public final int getKind() {
		return position;
	}
	
	@Override
	public final CopyableNode copy() {
		PhoneEntryList newList = new PhoneEntryList();
		newList.displayName = this.displayName;
		if(entries != null) {
			newList.entries = new String[entries.length][];
			int int1 = 0;
			String[][] array = entries;
			for(String[] innerArr : array) {
				newList.entries[int1] = new String[innerArr.length];
				System.arraycopy(innerArr, 0, newList.entries[int1], 0, innerArr.length);
				int1++;
			}
		}
		return newList;
	}
}

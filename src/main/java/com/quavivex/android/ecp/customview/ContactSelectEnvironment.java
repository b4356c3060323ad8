/*
 * Contract a contact picker's host implements: it answers whether a number is allowed or selected,
 * changes selection, and reports counts, mode and limit.
 */
package com.quavivex.android.ecp.customview;

public interface ContactSelectEnvironment {
	// modes
	int MODE_SINGLE = 1;
	int MODE_MULTI = 2;
	
	// limitation
	int MAX_COUNT = 200;
	
	boolean isItemAllowed(String number);
	boolean isSelectedItem(String number);
	void setSelectedItem(boolean selected, String number);
	void setSelectedItemDetails(boolean selected, String number, String name, String type);
	int getSelectedCount();
	int getTotalCount();
	int getMode();
	int getLimit();
}

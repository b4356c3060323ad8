/*
 * Finds, within a list of ContactEntry rows, the position of the first row whose name starts with
 * the same character as a given entry.
 */
package com.quavivex.android.ecp.ui.contact;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 好友索引定位.
 * 
 */
public final class BuddyIndexLocator extends ContactIndexTable {
	@Override
	protected final int findSubIndex(Object suc, ArrayList dest) {
		ContactEntry buddy = (ContactEntry) suc;
		ArrayList target = dest;

		for (int i = 0; i < target.size(); i++) {
			ContactEntry info = (ContactEntry) target
					.get(i);
			// An empty name on either side stops the scan, which then falls through to 0.
			if (TextUtils.isEmpty(info.name) || TextUtils.isEmpty(buddy.name)) {
				break;
			}
			// Only first characters are compared; "Liu" against ["Wang","Li"] returns 1. No match
			// also returns 0, the same as a match at position 0.
			if (info.name.substring(0, 1).equals(
					buddy.name.substring(0, 1))) {
				return i;
			}
		}
		return 0;
	}
}

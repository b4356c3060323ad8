/*
 * An index table over BuddyInfo records that rejects records without an id and finds a record's
 * sub-index by matching the first letters of names.
 */
package com.quavivex.android.ecp.ui.contact;

import android.text.TextUtils;

import unnamed.StringUtils;
import com.quavivex.android.ecp.ui.BuddyInfo;

import java.util.ArrayList;

/**
 * 特定联系人集合的索引定位.
 * 
 */
public final class ContactIndexLocator extends ContactIndexTable {
	@Override
	protected final int findSubIndex(Object suc, ArrayList dest) {
		BuddyInfo buddy = (BuddyInfo) suc;
		ArrayList target = dest;
		// A null list gives 0, and unlike BuddyIndexLocator, an empty name returns 0 at once.
		if (target != null) {
			for (int i = 0; i < target.size(); i++) {
				BuddyInfo info = (BuddyInfo) target.get(i);
				if (TextUtils.isEmpty(info.name)
						|| TextUtils.isEmpty(buddy.name)) {
					return 0;
				}
				// The first row whose name starts with the same character wins; "Zhou" in
				// ["Li","Zhang"] gives 1, and no match gives 0.
				if (info.name.substring(0, 1).equals(
						buddy.name.substring(0, 1))) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Synchronized, so concurrent adds to this table run one at a time; a record with an empty id
	 * is dropped silently.
	 */
	public final synchronized void addContactIfValid(String key, BuddyInfo info) {
		if (!StringUtils.isEmpty(info.account)) {
			super.add(key, info);
		}
	}

	@Override
	public final void add(String key, Object obj) {
		// Every add goes through the id check; obj must be a BuddyInfo, or the cast throws.
		addContactIfValid(key, (BuddyInfo) obj);
	}
}

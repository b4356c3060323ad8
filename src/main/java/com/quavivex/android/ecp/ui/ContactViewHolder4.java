/*
 * Holds one contact group row's name TextView, plus the ContactGroupListController that owns it.
 */
package com.quavivex.android.ecp.ui;

import android.widget.TextView;

final class ContactViewHolder4 {
	TextView nameView;
	private ContactGroupListController outerClassThis;

	ContactViewHolder4(ContactGroupListController outerClassThis) {
		this.outerClassThis = outerClassThis;
	}
}

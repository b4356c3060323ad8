/*
 * Opens a contact when a list row is tapped. It fetches the row from the controller's adapter,
 * passes local entries to onLocalItemClick and passes PAB entries to onPabItemClick.
 */
package com.quavivex.android.ecp.ui.contact;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.model.ContactSource;

/**
 * 联系人点击查看.
 * 
 */
final class ContactItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	private ContactListController owner;

	ContactItemClickListener(ContactListController controller) {
		this.owner = controller;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Object object = owner.contactData.adapter
				.getItem(position);
		// Header rows, null items from an out-of-range position, and entries of any other source
		// are ignored.
		if (object instanceof ContactEntry) {
			ContactEntry entry = (ContactEntry) object;

			if (entry.source.equals(ContactSource.LOCAL
					.getValue())) {
				ContactListController.openLocalContact(owner, entry);
			} else if (entry.source.equals(ContactSource.PAB
					.getValue())) {
				ContactListController.openPabContact(owner, entry);
			}
		}
	}
}

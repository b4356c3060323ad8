/*
 * Opens the detail screen for a tapped contact row. The row's view carries a ContactEntry as its
 * tag, and the entry's source picks the screen. A local entry starts LocalContactDetailActivity
 * with its id and account as extras. A PAB entry is first resolved to a PabContactInfo through
 * PersonalContactsView.findContact and passed as a parcelable. Tags of other types, other sources
 * and PAB entries that cannot be resolved do nothing. The adapter supplies the Context used to
 * start the activities.
 */
package com.quavivex.android.ecp.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.LocalContactDetailActivity;
import com.quavivex.android.ecp.ui.PabContactDetailInfoActivity;
import com.quavivex.android.ecp.ui.PersonalContactsView;

public final class ContactClickListener implements View.OnClickListener {

	private ContactListAdapter adapter;

	public ContactClickListener(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Object object = view.getTag();
		if (object instanceof ContactEntry) {
			ContactEntry contactEntry = (ContactEntry) object;
			// The entry's source is the receiver of equals, so an entry whose source is null
			// throws here rather than falling through to the PAB check.
			if (contactEntry.source.equals(ContactSource.LOCAL.getValue())) {
				Intent intent = new Intent(adapter.context, LocalContactDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("local_contact_id", contactEntry.id);
				bundle.putString("local_contact_account", contactEntry.account);
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			} else if (contactEntry.source.equals(ContactSource.PAB.getValue())) {
	            PabContactInfo pabContact = PersonalContactsView.findContact(contactEntry);
	            if(pabContact != null) {
	                Intent intent = new Intent(adapter.context, PabContactDetailInfoActivity.class);
	                Bundle bundle = new Bundle();
	                bundle.putParcelable("pab_contact", pabContact);
	                intent.putExtras(bundle);
	                adapter.context.startActivity(intent);
	            }
			}
		}
	}
}

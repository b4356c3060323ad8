/*
 * Row click handler that opens the detail screen for a personal address book contact, passing it
 * as a Parcelable under "pab_contact". While the adapter is in checkable mode, the click is
 * ignored.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.com.beans.PabContactInfo;

final class OpenPabDetailListener implements View.OnClickListener {
    private ContactExpandableAdapter adapter;
	private final PabContactInfo contact;

	OpenPabDetailListener(ContactExpandableAdapter cea, PabContactInfo info) {
        adapter = cea;
	    contact = info;
	}

	public final void onClick(View view) {
		if (!adapter.checkable) {
			Intent intent = new Intent(adapter.context, PabContactDetailInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("pab_contact", contact);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
	}
}

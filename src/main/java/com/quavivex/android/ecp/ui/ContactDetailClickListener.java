/*
 * Opens the detail screen for the contact at a fixed list position. It looks up the ContactRecord
 * through the service manager of the adapter's context. It then picks the detail activity by the
 * record's source and passes the record id under an extra key specific to that source.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ContactSource;

final class ContactDetailClickListener implements android.view.View.OnClickListener {
	private final int position;
	private ClusterContactAdapter adapter;
	
	ContactDetailClickListener(ClusterContactAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// adapter.context must be a BaseECPServiceActivity, or the cast throws.
		ContactRecord contactRecord = ((BaseECPServiceActivity) adapter.context).contactDao
				.getUserByKey(
						((BaseECPServiceActivity) adapter.context).currentUser.userId,
						((ClusterContactInfo) adapter.items.get(this.position)).userId);
		Intent intent = new Intent();
		// The lookup must return a record with a non-null source, since equals is called on that
		// source.
		if (contactRecord.source.equals(ContactSource.EBA.getValue())) {
			intent.setClass(adapter.context,
					EbaContactDetailActivity.class);
			intent.putExtra("eba_contact_id", contactRecord.id);
		} else if (contactRecord.source
				.equals(ContactSource.PAB.getValue())) {
			intent.setClass(
					adapter.context,
					PabContactDetailInfoActivity.class);
			intent.putExtra("pab_contact_id", contactRecord.id);
		} else if (contactRecord.source.equals(ContactSource.ROSTER
				.getValue())) {
			intent.setClass(adapter.context,
					RosterContactDetailInfoActivity.class);
			intent.putExtra("roster_contact_id", contactRecord.id);
		} else {
			// Any source other than EBA, PAB and ROSTER opens the cluster contact detail.
			intent.setClass(adapter.context,
					ClusterContactDetailInfoActivity.class);
			intent.putExtra("cluster_contact_id", contactRecord.id);
		}
		adapter.context.startActivity(intent);
	}

}

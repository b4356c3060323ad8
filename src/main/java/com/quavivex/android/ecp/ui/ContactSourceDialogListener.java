/*
 * Handles a choice in the contact source dialog by comparing the chosen label with fixed string
 * resources and calling the matching show method on SelecteActivity. A label that matches none of
 * them is taken as a shared group name. The node with that name in shareGroupNodes then sets the
 * selected share group id, and the share contacts are loaded.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.base.ui.treeview.TreeNode;
import com.quavivex.android.ecp.R;
import unnamed.StringUtils;

import java.util.ArrayList;

final class ContactSourceDialogListener implements DialogInterface.OnClickListener {
	private final String[] options;
	private SelecteActivity activity;

	ContactSourceDialogListener(SelecteActivity activity,String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is an index into options, so this array must be the same one the dialog was built
		// from.
		String item = options[which];
		if (StringUtils.isEmpty(item)) {
			return;
		}
		// Matching compares resource text, so a label must equal its string resource exactly in
		// the current locale.
		if (item.equals(activity.getResources().getString(R.string.select_last_communication))) {
			activity.showRecentContacts();

		} else if (item.equals(activity.getResources().getString(R.string.select_cc_friends))) {
			activity.showRoster();
		} else if (item.equals(activity.getResources().getString(R.string.local_contact))) {
			activity.showLocalContacts();
		} else if (item.equals(activity.getResources().getString(R.string.personal_contact))) {
			activity.showPersonalContacts();
		} else if (item.equals(activity.getResources().getString(R.string.company_contact))) {
			activity.showCompanyContacts();
		} else if (item.equals(activity.getResources().getString(R.string.company_share_contact))) {
			// nothing to do for the shared company contacts
		} else {
			for (TreeNode node : (ArrayList<TreeNode>) activity.companyNodes) {
				// Every node with a matching name sets its own id and triggers a load, so
				// duplicate names cause one load per match.
				if (node.formatLabel("name").equals(item)) {
					activity.shareCompanyId = node.formatLabel("id");
					activity.showCompanyShareContacts();
				}
			}
		}
	}
}

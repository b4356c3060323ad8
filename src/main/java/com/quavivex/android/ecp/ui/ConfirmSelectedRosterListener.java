/*
 * Confirm button handler for the roster picker. It pushes the activity's selectedRosters into
 * whichever list views exist and collects the chosen "id,name" entries. It then splits them into
 * parallel id and name lists and returns them with result code 310 before finishing.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class ConfirmSelectedRosterListener implements View.OnClickListener {
	private SelecteActivity activity;

	ConfirmSelectedRosterListener(SelecteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.rosterView != null) {
			activity.rosterView.setSelectedContacts(activity.allSelectedIds);
		}
		if (activity.companyShareView != null) {
			activity.companyShareView.setCheckedIds(activity.allSelectedIds);
		}

		List<String> tempRosterList = new ArrayList<String>();

		List<String> selectedRosterList = new ArrayList<String>();
		// The share list takes precedence. When neither list view exists, the empty temporary list
		// gives empty result lists.
		if (activity.companyShareView == null) {
			selectedRosterList.addAll((activity.rosterView == null ? tempRosterList
					: activity.rosterView.getSelectedItems()));
		} else {
			selectedRosterList.addAll(activity.companyShareView.getSelectedItems());
		}
		List<String> selectedIdList = new ArrayList<String>();
		List<String> selectedNameList = new ArrayList<String>();
		// each entry is "id,name"
		for (String str : selectedRosterList) {
			// An entry with no comma has no second element and throws
			// ArrayIndexOutOfBoundsException; e.g. "42,Ann" gives id "42" and name "Ann".
			String[] strArray = str.split(",");
			selectedIdList.add(strArray[0]);
			selectedNameList.add(strArray[1]);
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("added_roster_id_list", (ArrayList<String>) selectedIdList);
		intent.putStringArrayListExtra("added_roster_name_list", (ArrayList<String>) selectedNameList);
		activity.setResult(310, intent);
		activity.finish();
	}
}

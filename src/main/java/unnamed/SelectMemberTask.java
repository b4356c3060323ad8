/*
 * Turns each selected SearchInfo into SelectOthreThird entries, one per phone number longer than 6
 * characters, then preselects the first 19. Friends get their numbers from
 * EcpContactSync.getRosterPhones. Handset contacts may hold several comma-separated numbers. Any
 * other source uses its single number.
 */
package unnamed;

import android.content.Context;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;

import java.util.ArrayList;

final class SelectMemberTask extends Task {

	public static final int TASK_TYPE = -131174;
	final SelectMemberAction action;

	public SelectMemberTask(SelectMemberAction action, Context context) {
		super(TASK_TYPE);
		this.action = action;
	}

	@Override
	public int getRetryCount() {
		return -131174;
	}

	@Override
	public void execute() {
		SelectMemberEvent event = new SelectMemberEvent(this.action);
		// With no selection the event is submitted with members left null.
		if (this.action.selectedContacts != null && action.selectedContacts.size() > 0) {
			ArrayList contacts = new ArrayList();

			int i;
			for (i = 0; i < this.action.selectedContacts.size(); ++i) {
				SearchInfo info = (SearchInfo) this.action.selectedContacts.get(i);
				// Null entries and entries without a source are skipped.
				if (info != null && info.source != null) {
					if (ContactSource.FRIEND.getValue().equals(info.source.getValue())) {
						// phoneNum is overwritten in place; afterwards it holds the last number
						// tried, or null when the roster gave none.
						info.phoneNum = null;
						ArrayList uids = this.action.dataService.getRosterPhones(info.contactId);
						if (uids != null && uids.size() > 0) {
							for (int j = 0; j < uids.size(); ++j) {
								info.phoneNum = (String) uids.get(j);
								if (info.phoneNum != null && info.phoneNum
										.length() > 6) {
									contacts.add(new SelectOthreThird(info.name, info.phoneNum, "handphone", info.contactId, null));
								}
							}
						}
					} else if (ContactSource.HANDPHONE.getValue().equals(info.source.getValue())) {
						if (info.phoneNum != null) {
							if (info.phoneNum.indexOf(",") >= 0) {
								// For example "1381234,12" splits into two parts, and only the
								// first, with 7 characters, passes the length test.
								String[] phones = info.phoneNum.split(",");
								if (phones != null && phones.length > 0) {
									for (int j = 0; j < phones.length; ++j) {
										info.phoneNum = phones[j];
										if (info.phoneNum != null && info.phoneNum
												.length() > 6) {
											contacts.add(new SelectOthreThird(info.name, info.phoneNum, "handphone", info.contactId, null));
										}
									}
								}
							} else if (info.phoneNum != null && info.phoneNum
									.length() > 6) {
								contacts.add(new SelectOthreThird(info.name, info.phoneNum, "handphone", info.contactId, null));
							}
						}
					} else if (info.phoneNum != null && info.phoneNum.length() > 6)
					{
						contacts.add(new SelectOthreThird(info.name, info.phoneNum, "handphone", info.contactId, null));
					}
				}
			}

			// The caller's list is emptied and the page count reset before the new selection is
			// counted.
			this.action.selectedContacts.clear();
			MultiCallMemberPage.selectedCount = 0;

			// At most 19 entries are marked selected; with 25 results, entries 0 to 18 are
			// selected and entries 19 to 24 are returned unselected.
			for (i = 0; i < (contacts.size() > 19 ? 19 : contacts.size()); ++i) {
				SelectOthreThird third = (SelectOthreThird) contacts.get(i);
				third.setSelected(true);
				MultiCallMemberPage.selectedCount++;
			}
			event.members = contacts;
		}

		this.submit(event, Priority.WAKE_UP);
	}

	@Override
	public void onResume() {
		wakeable = true;
		super.onResume();
	}
}

package com.quavivex.android.ecp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.ecp.ui.MainActivity;
import com.quavivex.android.ecp.ui.SelecteActivity;

/**
 * Refresh end of the company directory (eba type "01") or the company share directory ("30"),
 * sent by ECPService with the event (514 load finished, 515 refresh finished) and the organization
 * id. The main screen and the contact picker hand it to the tree view of that directory.
 */
public final class EabOrShareRefreshFinishedReceiver extends BroadcastReceiver {
	public static final String refreshEndAction = "eab_or_share_refresh_finished";
	public static final String idExtra = "org_id";
	public static final String eventExtra = "event";
	public static final String typeExtra = "eba_type";

	@Override
	public void onReceive(Context context, Intent intent) {
		int event = intent.getIntExtra(eventExtra, 0);
		String id = intent.getStringExtra(idExtra);
		boolean share = "30".equals(intent.getStringExtra(typeExtra));
		if (context instanceof MainActivity) {
			MainActivity activity = (MainActivity) context;
			if (share)
				activity.setBuddyStatusFromShare(event, id);
			else
				activity.setBuddyStatus(event, id);
		} else if (context instanceof SelecteActivity) {
			SelecteActivity activity = (SelecteActivity) context;
			if (share) {
				if (activity.companyShareView != null)
					activity.companyShareView.onRequestStatus(event, id);
			} else if (activity.companyContactView != null) {
				activity.companyContactView.handleRefreshMessage(event, id);
			}
		}
	}
}

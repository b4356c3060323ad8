/*
 * Opens the group detail screen for the current session: the group info is looked up in the
 * message store by account and group id and passed as the "roster_group" extra, and when
 * none is stored a toast is shown instead.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.ui.ShowClusterGroupContactDetailInfoActivity;
import com.quavivex.android.base.util.CommonUtil;

final class ClusterInfoClickListener implements View.OnClickListener {

	private GPIMActivity activity;

	ClusterInfoClickListener(GPIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ClusterGroupInfo info = activity.contactDao.getClusterGroup(
				activity.currentUser.account, activity.contactInfo.number);
		if (info != null) {
			Intent intent = new Intent(activity,
					ShowClusterGroupContactDetailInfoActivity.class);
			intent.putExtra("roster_group", info);
			activity.startActivity(intent);
		} else {
			CommonUtil.showToast(activity, R.string.cluster_group_info_is_null);
		}
	}
}

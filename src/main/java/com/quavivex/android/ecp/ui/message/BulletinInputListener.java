/*
 * Receives the result of bulletin input for a TGIMActivity conversation. Result 0 stores the text
 * as the session name, refreshes the bulletin and creates the temporary group with it; any other
 * result closes the activity.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.callback.ResultCallback;

/**
 * 公告输入完成后的回调
 */
final class BulletinInputListener implements ResultCallback {

	private TGIMActivity activity;

	BulletinInputListener (TGIMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResult(int return_, String bulletinInput) {
		if (return_ == 0) {
			activity.contactInfo.name = bulletinInput;
			activity.updateBulletin();
			// Sends with the fixed type "temporary", the current user's display name and the
			// bulletin and subject strings.
			activity.ecpSession.createGroup("temporary", bulletinInput,
					CommonUtil.getUserDisplayName(activity.currentUser), activity.getString(R.string.multi_talk_bulletin),
					activity.getString(R.string.multi_talk_subject));
		} else {
			activity.finish();
		}
	}

}

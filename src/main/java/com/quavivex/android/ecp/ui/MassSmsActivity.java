/*
 * An activity that hosts a MassSmsView. Once the service is bound, it fills in the user's name,
 * signature with smileys and avatar. Message 265 and a system timeout both close the progress
 * indicator and show a success or failure toast. onResume sets the presence icon, and it reads
 * currentUser, so the presence icon depends on that field being set by then.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.a.SmileyParser;

public class MassSmsActivity extends BaseECPServiceActivity {

	private MassSmsView contentView;

	@Override
	protected final void onTaskDone() {
	}

	@Override
	protected final void onServiceBound(ComponentName className, IBinder service) {
		// Fills the header from currentUser, which is only read once the service is bound.
		contentView.headerName.setText(CommonUtil.getUserDisplayName(currentUser));
		SmileyParser.applySmileys(this, contentView.userRemark, currentUser.signature + " ");
		// The avatar file is the avatar directory plus the account name; if the card is not
		// mounted, the file is missing or decoding returns null, the existing image stays.
		if (CommonUtil.isSdcardMounted() && CommonUtil.fileExists(CommonUtil.getAvatarDir(this)+currentUser.account)) {
			Bitmap bitmap = BitmapFactory.decodeFile(CommonUtil.getAvatarDir(this)+currentUser.account);
			if (null != bitmap) {
				contentView.logo.setImageBitmap(bitmap);
			} 
		}
	}

	@Override
	protected final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// Message 265 is handled as a successful send.
		case 265: {
			contentView.hideProgress();
			CommonUtil.showToast(this, R.string.alert_text_send_ok);
			break;
		}

		}
	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		contentView.hideProgress();
		CommonUtil.showToast(this, R.string.alert_text_send_fail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = new MassSmsView(this);
		setContentView(contentView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// currentUser.device is used as the presence status, and getPresenceIndex turns it into an
		// index into MainActivity.userStateIcons.
		contentView.userStateIcon.setImageResource(MainActivity.userStateIcons[getPresenceIndex(currentUser.device)]);
	}

	/**
	 * HideLogin and Busy share index 1, and any status not listed, including null, falls back to
	 * 0. Example: Away maps to 2 and Talking to 4.
	 */
	private int getPresenceIndex(PresenceStatus status) {
		int index = 0;
		if (status == PresenceStatus.Online) {
			index = 0;
		} else if (status == PresenceStatus.HideLogin || status == PresenceStatus.Busy) {
			index = 1;
		} else if (status == PresenceStatus.Away) {
			index = 2;
		} else if (status == PresenceStatus.Offline) {
			index = 3;
		} else if (status == PresenceStatus.Talking) {
			index = 4;
		}
		return index;
	}
}

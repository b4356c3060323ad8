/*
 * Shows the signed-in user's header on the click-to-call screen, hosted in a CtcActivityView built
 * in onCreate. Once the service is bound, it fills in the display name, the signature with smileys
 * and the avatar. The avatar is the file named by the user id in the avatar directory, used only
 * when the SD card is mounted, the file exists and it decodes. On each resume it picks the
 * presence icon from MainActivity.userStateIcons.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.a.SmileyParser;
import com.quavivex.android.ecp.system.ECPService;

public class CtcActivity extends BaseECPServiceActivity {

	private CtcActivityView contentView;

	@Override
	protected final void onTaskDone() {
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
		contentView.headerName.setText(CommonUtil.getUserDisplayName(this.currentUser));

		SmileyParser.applySmileys(this, contentView.userRemark, currentUser.signature + " ");
		if (CommonUtil.isSdcardMounted()) {
			if (CommonUtil.fileExists(CommonUtil.getAvatarDir(this) + currentUser.userId)) {
				Bitmap bitmap = BitmapFactory.decodeFile(CommonUtil.getAvatarDir(this) + currentUser.userId);
				if (bitmap != null) {
					contentView.logo.setImageBitmap(bitmap);
				}
			}
		}
	}

	@Override
	protected final void dispatchMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = new CtcActivityView(this);
		contentView.setAccount(ECPService.connection);
		setContentView(contentView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Index into MainActivity.userStateIcons: Online gives 0, HideLogin or Busy 1, Away 2,
		// Offline 3, Talking 4, and any other value 0. The starting value of 1 is overwritten in
		// every branch.
		int position = 1;
		if ((currentUser.device == PresenceStatus.Online)) {
			position = 0;
		} else if ((currentUser.device == PresenceStatus.HideLogin) || (currentUser.device == PresenceStatus.Busy)) {
			position = 1;
		} else if (currentUser.device == PresenceStatus.Away) {
			position = 2;
		} else if (currentUser.device == PresenceStatus.Offline) {
			position = 3;
		} else if (currentUser.device == PresenceStatus.Talking) {
			position = 4;
		} else {
			position = 0;
		}
		contentView.stateIcon.setImageResource(MainActivity.userStateIcons[position]);
	}
}

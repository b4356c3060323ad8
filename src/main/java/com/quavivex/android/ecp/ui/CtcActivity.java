package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.quavivex.android.base.util.ToastUtils;
import com.quavivex.android.ecp.com.presence.PresenceStatus;
import com.quavivex.android.ecp.helper.TextHelper;
import com.quavivex.android.ecp.system.ECPService;

public class CtcActivity extends BaseECPServiceActivity {

	private CtcActivityView contentView;

	@Override
	protected final void onTaskDone() {
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
		// Header name, signature and avatar are filled once the service is bound.
		contentView.headerName.setText(ToastUtils.formatUserName(this.userInfo));

		TextHelper.setText(this, contentView.userRemark, userInfo.signature + " ");
		// The avatar path is the avatar dir plus userId. With no SD card, no file, or a file that
		// fails to decode, the logo is left unchanged.
		if (ToastUtils.isSdCardAvailable()) {
			if (ToastUtils.fileExists(ToastUtils.getAvatarDir(this) + userInfo.userId)) {
				Bitmap bitmap = BitmapFactory.decodeFile(ToastUtils.getAvatarDir(this) + userInfo.userId);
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
		contentView.setAccount(ECPService.appClient);
		setContentView(contentView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Maps presence to an index into MainActivity.userStateIcons: Online 0, HideLogin or Busy
		// 1, Away 2, Offline 3, Talking 4, anything else 0. The array needs at least five entries.
		int position = 1;
		if ((userInfo.presenceStatus == PresenceStatus.Online)) {
			position = 0;
		} else if ((userInfo.presenceStatus == PresenceStatus.HideLogin) || (userInfo.presenceStatus == PresenceStatus.Busy)) {
			position = 1;
		} else if (userInfo.presenceStatus == PresenceStatus.Away) {
			position = 2;
		} else if (userInfo.presenceStatus == PresenceStatus.Offline) {
			position = 3;
		} else if (userInfo.presenceStatus == PresenceStatus.Talking) {
			position = 4;
		} else {
			position = 0;
		}
		contentView.stateIcon.setImageResource(MainActivity.userStateIcons[position]);
	}
}

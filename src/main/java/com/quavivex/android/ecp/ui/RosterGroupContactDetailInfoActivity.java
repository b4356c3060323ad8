/*
 * Contact detail screen with empty service hooks; its only behaviour is the click handler, which
 * switches between two operation panels depending on which mobile number value was tapped.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import com.quavivex.android.ecp.R;

/**
 * 分组通讯录联系人详细信息界面
 */
public class RosterGroupContactDetailInfoActivity extends BaseECPServiceActivity implements View.OnClickListener {

	@Override
	protected final void onServiceBound(ComponentName className, IBinder service) {
		
	}

	@Override
	protected final void dispatchMessage(Message msg) {
		
	}

	@Override
	protected final void onTaskDone() {
		
	}

	@Override
	public void onClick(View view) {
		// Tapping the first number shows the tel panel and hides the second number's panel, and
		// tapping the second does the reverse, so one tap always leaves exactly one of the two
		// visible; other ids do nothing.
		switch (view.getId()) {
		case R.id.rostergroup_moible_one_value: // 选择号码1
			findViewById(R.id.rostergroup_moible_two_operate).setVisibility(View.GONE);
			findViewById(R.id.rostergroup_tel_operate).setVisibility(View.VISIBLE);
			break;
		case R.id.rostergroup_moible_two_value: // 选择号码2
			findViewById(R.id.rostergroup_moible_two_operate).setVisibility(View.VISIBLE);
			findViewById(R.id.rostergroup_tel_operate).setVisibility(View.GONE);
			break;
		}

	}
}

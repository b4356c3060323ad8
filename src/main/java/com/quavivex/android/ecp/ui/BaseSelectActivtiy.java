/*
 * Abstract base for selection screens: its service, message, click and value hooks are empty, so
 * subclasses override only what they need and must supply onSelectResult, with selectType read
 * through getSelectType.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

public abstract class BaseSelectActivtiy extends BaseECPServiceActivity implements
		View.OnClickListener, ValueListener {
	protected int selectType;

	@Override
	protected void onTaskDone() {
	}

	@Override
	public void onValueChanged(int index) {
	}

	@Override
	protected void onServiceBound(ComponentName className, IBinder service) {
	}

	@Override
	protected void dispatchMessage(Message msg) {
	}

	public abstract void onSelectResult(boolean sendOrOk, String result,
			String people);

	public final int getSelectType() {
		return this.selectType;
	}

	@Override
	public void onClick(View v) {
	}
}

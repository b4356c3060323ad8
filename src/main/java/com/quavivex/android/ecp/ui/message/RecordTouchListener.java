/*
 * Push-to-talk handler: a press starts recording and a release stops it, provided
 * CommonUtil.isCurrentTimeInRange(11) holds.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 录音按钮的触摸事件：按下开始录音，抬起结束录音
 */
final class RecordTouchListener implements View.OnTouchListener {

	private MultiMediaActivity activity;

	RecordTouchListener (MultiMediaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (!CommonUtil.isCurrentTimeInRange(11)) {
			CommonUtil.showToast(activity, R.string.no_permission);
			// Returning false leaves the press unconsumed, so the view gets no further events from
			// this gesture.
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			MultiMediaActivity.startRecording(activity);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			MultiMediaActivity.stopRecording(activity);
			break;
		}
		// Consuming the press is what brings the later ACTION_UP or ACTION_CANCEL; moves and other
		// actions are consumed without effect.
		return true;
	}

}

package com.obdenix.android.framework.page.contacts.ui40;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.UpdateHandle;

/**
 * A vertical container for one list: pulling the list down from its top, while pulling is
 * enabled, tells the UpdateHandle to refresh. A header line shows when the list was last
 * updated.
 */
public class PullToRefresh extends LinearLayout {
	/** How far (in pixels) the list must be pulled down to start a refresh. */
	private static final int PULL_DISTANCE = 80;

	private UpdateHandle updateHandle;
	private boolean pullEnable;
	private final TextView updateTimeText;
	private float downY = -1f;

	public PullToRefresh(Context context) {
		this(context, null);
	}

	public PullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		updateTimeText = new TextView(context);
		updateTimeText.setVisibility(GONE);
		addView(updateTimeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setUpdateHandle(UpdateHandle updateHandle) {
		this.updateHandle = updateHandle;
	}

	public void setPullEnable(boolean pullEnable) {
		this.pullEnable = pullEnable;
	}

	public void setLastUpdateTime(String time) {
		updateTimeText.setText(time);
		updateTimeText.setVisibility(VISIBLE);
	}

	private boolean listAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				AbsListView list = (AbsListView) getChildAt(i);
				return list.getChildCount() == 0
						|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = pullEnable && listAtTop() ? event.getY() : -1f;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0f && event.getY() - downY > PULL_DISTANCE) {
				downY = -1f;
				if (updateHandle != null) {
					updateHandle.onUpdate();
				}
			}
			break;
		default:
			downY = -1f;
			break;
		}
		return false;
	}
}

/*
 * Builds a two-tab host for click-to-call: the "ctc" tab gets its content from ActivityTabFactory
 * and the "callRecords" tab from CallLogTabFactory. The host opens on the first tab and hands tab
 * changes to CtcTabChangeListener.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

public class CtcView extends RelativeLayout implements View.OnClickListener {
	public CtcActivityView activityView;
	TabHost tabHost;
	CallLogView callLogView;
	Context context;

	public CtcView(Context context) {
		super(context);
		this.context = context;

		View localView = LayoutInflater.from(this.context).inflate(R.layout.ctc_activity_comm, this);
		this.tabHost = ((TabHost) localView.findViewById(R.id.ctc_tabhost));

		// A TabHost taken from an inflated layout needs setup() before addTab is called.
		this.tabHost.setup();
		TabHost tabHost = this.tabHost;
		this.tabHost.addTab(this.tabHost.newTabSpec("ctc").setIndicator(buildTabIndicator(R.string.text_ctc_title)).setContent(new ActivityTabFactory(this)));
		this.tabHost.addTab(this.tabHost.newTabSpec("callRecords").setIndicator(buildTabIndicator(R.string.text_record_call)).setContent(new CallLogTabFactory(this, tabHost)));
		this.tabHost.setCurrentTab(0);
		this.tabHost.setOnTabChangedListener(new CtcTabChangeListener(this));
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Each indicator is a fresh inflation of ctc_activity_tab with the same background and the
	 * given text.
	 */
	private View buildTabIndicator(int resId) {
		View v = LayoutInflater.from(context).inflate(R.layout.ctc_activity_tab, null);
		ImageView icon = (ImageView) v.findViewById(R.id.ctc_activity_tab_image);
		icon.setBackgroundResource(R.drawable.relative_friend_btn_bg);
		TextView tv = (TextView) v.findViewById(R.id.ctc_activity_tab_text);
		tv.setText(resId);
		return v;
	}
}

/*
 * Tab change listener for a layout holding a tab host. Each change slides from the previously
 * shown tab content to the new one, then builds the content for the "buddy" or "group" tab the
 * first time that tab is selected.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.quavivex.android.base.util.SlideAnimator;
import com.quavivex.android.ecp.R;

public class RosterView extends LinearLayout implements TabHost.OnTabChangeListener {

	private Context context;
	
    private TabHost tabHost;
    
    private GroupContactView groupListView;
    
    private RosterProcessor contactUtil;
    
    private SelectionCallback callback;
    
    private View currentTab;

	@Override
	public void onTabChanged(String tabId) {
		// 切换动画
		SlideAnimator.slide(
				context,
				currentTab, 
				tabHost.getCurrentView(), 
				"group".equals(tabId), 
				null);
		// Each builder is created once and kept in a field, so returning to a tab reuses the
		// existing view instead of rebuilding it.
		if ("buddy".equals(tabId)) {
			if (contactUtil == null) {
				contactUtil = new RosterProcessor(
						context, 
						RosterView.this, 
						false, 
						R.id.buddy, 
						callback, 
						null,
						-1);
			}
		} else if ("group".equals(tabId)) { 
			if (groupListView == null) {
				groupListView = new GroupContactView(context, this);
			}
		}
		// Stored after the animation so that the next change slides out from this view.
		currentTab = tabHost.getCurrentView();
	}

	protected RosterView() {
		super(null);
	}
}

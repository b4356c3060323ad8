/*
 * Routes clicks on the four bottom tabs, each matched by its container or its icon. Tabs two to
 * four call selectTab with codes 257 to 259, but only when that tab is not already current. Tab
 * one either calls selectTab(256) or, while a page change is pending, toggles a flag on the
 * activity.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.MainTabBottomView;

public final class MainTabClickListener implements View.OnClickListener {
	final MainTabBottomView tabBar;
	
	public MainTabClickListener(MainTabBottomView tabBar) {
		this.tabBar = tabBar;
	}
	
	public void onClick(View clickedView) {
		if ((clickedView == MainTabBottomView.getTabOneContainer(tabBar))
				|| (clickedView == MainTabBottomView.getTabOneIcon(tabBar))) {
			// While a page change is pending, each tap flips the state. If enableFlagOne is true,
			// it is set false, the icon becomes x_tab and 262 is reported. Otherwise it is set
			// true, the icon becomes m_tab and 261 is reported.
			if (MainTabBottomView.isPageChangePending()) {
				if (MainTabBottomView.getActivity(tabBar).enableFlagOne) {
					MainTabBottomView.getActivity(tabBar).enableFlagOne = false;
					MainTabBottomView.getTabOneIcon(tabBar).setImageResource(R.drawable.x_tab);
					MainTabBottomView.getTabChangeListener(tabBar).onTabSelected(262);
				} else {
					MainTabBottomView.getActivity(tabBar).enableFlagOne = true;
					MainTabBottomView.getTabOneIcon(tabBar).setImageResource(R.drawable.m_tab);
					MainTabBottomView.getTabChangeListener(tabBar).onTabSelected(261);
				}
			} else {
				// Tab one has no current-tab check, so it calls selectTab every time.
				tabBar.selectTab(256);
			}
		} else if ((clickedView == MainTabBottomView.getTabTwoContainer(tabBar))
				|| (clickedView == MainTabBottomView.getTabTwoIcon(tabBar))) {
			// A tap is ignored when getCurrentTab already returns this tab's number (2 here, 3 and
			// 4 below).
			if (MainTabBottomView.getCurrentTab(tabBar) != 2) {
				tabBar.selectTab(257);
			}
		} else if ((clickedView == MainTabBottomView.getTabThreeContainer(tabBar))
				|| (clickedView == MainTabBottomView.getTabThreeIcon(tabBar))) {
			if (MainTabBottomView.getCurrentTab(tabBar) != 3) {
				tabBar.selectTab(258);
			}
		} else if (((clickedView == MainTabBottomView.getTabFourContainer(tabBar))
				|| (clickedView == MainTabBottomView.getTabFourIcon(tabBar)))
				&& (MainTabBottomView.getCurrentTab(tabBar) != 4)) {
			tabBar.selectTab(259);
		}
	}
}

/*
 * Enters search mode on the first finger lift over the search field. It hides the title bar and
 * footer, shows the search panel with a dimmed overlay and adds the search list after the current
 * content.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.ContactSelectActivity;

/**
 * 搜索框获得触屏时
 * 
 */
public final class SearchFocusTouchListener implements View.OnTouchListener {

	final ContactSelectActivity activity;
	
	public SearchFocusTouchListener (ContactSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		// 修改布局，加载搜索布局
		if (e.getAction() == MotionEvent.ACTION_UP) {
			if (!activity.isSearchMode(activity)) {
				activity.setSearchMode(activity, true);// 搜索状态
				// 处理界面加载
				activity.getTitleBar(activity).setVisibility(View.GONE);
				// The first child is saved as the main content so the text watcher can put it back
				// when the search text is emptied.
				activity.setMainContentView(activity, activity.getContentContainer(activity).getChildAt(0));
				activity.getContentContainer(activity).addView(activity.getSearchListView(activity));

				activity.getSearchPanel(activity).setVisibility(View.VISIBLE);
				activity.getOverlayView(activity).setBackgroundColor(0xb0000000);

				activity.getFooterView(activity).setVisibility(View.GONE);
			}
		}
		// Returning false leaves the touch to the field itself, so it still gets focus.
		return false;
	}

}

/*
 * Builds a fresh list of the panel's version lines and shows it in a focusable, full-width popup
 * centered over the panel's anchor view. The list, adapter and popup are stored back on the panel
 * so the touch and item listeners can dismiss the popup later.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavivex.android.ecp.R;

final class PopupLongClickListener implements View.OnLongClickListener {
	final VersionPanel outer;

	PopupLongClickListener(final VersionPanel panel) {
	    outer = panel;
	}
	public boolean onLongClick(View v) {
		// 长按弹出版本列表
		outer.listView = new ListView(outer.context);
		outer.listView.setFocusable(true);
		outer.listView.setFocusableInTouchMode(true);

		outer.listView.setDivider(new ColorDrawable(0xFF888888));
		outer.listView.setSelector(android.R.drawable.list_selector_background);
		outer.listView.setCacheColorHint(0);
		outer.listView.setDividerHeight(1);
		outer.adapter = new ArrayAdapter(outer.context, 
				R.layout.version_list_item, outer.items);
		outer.listView.setAdapter(outer.adapter);

		outer.popup = new PopupWindow(outer.listView, 
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		Resources res = outer.context.getResources();
		Drawable bg = res.getDrawable(R.drawable.pop_bg);
		outer.popup.setBackgroundDrawable(bg);
		outer.popup.setOutsideTouchable(true);        
		outer.popup.setTouchInterceptor(new OutsideTouchListener(outer));
		outer.popup.showAtLocation(outer.anchorView, Gravity.CENTER, 0, 0);

		outer.listView.setOnItemClickListener(new ItemClickDismissListener(outer));

		// Returning false leaves the long press unconsumed.
		return false;
	}
}

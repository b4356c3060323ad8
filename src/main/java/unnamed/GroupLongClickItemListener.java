/*
 * Handles a pick in the group long-click popup. The popup is dismissed first, then the picked
 * row's text is compared with the window's first, second and third item labels to choose an
 * action.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.customview.CommGroupLongClickPopWindow;

public final class GroupLongClickItemListener implements
		AdapterView.OnItemClickListener {
    final CommGroupLongClickPopWindow window;

	public GroupLongClickItemListener(
			CommGroupLongClickPopWindow groupLongClickPopWindow) {
		this.window = groupLongClickPopWindow;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
        window.popupWindow.dismiss();
		String tabText = (String) adapterView.getItemAtPosition(position);
		// Labels are matched by string equality and must be non-null; the first match wins, so
		// order matters only if two labels share the same text. Text that matches no label does
		// nothing beyond the dismiss.
		if (CommGroupLongClickPopWindow
                .getFirstItemLabel(window).equals(tabText)) {
			if (CommGroupLongClickPopWindow
                    .getActionListener(window) != null) {
                // Picking the first option passes the window's group name to the action listener's
                // onSelect, but only if that listener has been set.
                CommGroupLongClickPopWindow.getActionListener(window)
                        .onSelect(CommGroupLongClickPopWindow.getGroupName(window));
            }
		} else if (CommGroupLongClickPopWindow
                .getSecondItemLabel(window).equals(tabText)) {
			if (CommGroupLongClickPopWindow
                    .getActionListener(window) != null) {
                CommGroupLongClickPopWindow.getActionListener(window);
                CommGroupLongClickPopWindow.getGroupName(window);
                CommGroupLongClickPopWindow.getMemberName(window);
            }
		} else if (CommGroupLongClickPopWindow
                .getThirdItemLabel(window).equals(tabText)) {
			if (CommGroupLongClickPopWindow
                    .getActionListener(window) != null) {
                CommGroupLongClickPopWindow.getActionListener(window);
                CommGroupLongClickPopWindow.getGroupName(window);
                CommGroupLongClickPopWindow.getMemberName(window);
            }
		}
	}
}

/*
 * Handles a tap in the message popup's menu grid. It closes the popup and reads the tapped label
 * from the cell's PopWindowMenuHolder tag. Only when the popup holds a message is the label
 * compared with menuItems entries 0 to 16 in order. Entries 1 and 2 are the ones that call
 * onMenuAction, with a code chosen from the popup's current mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.customview.MessageClickPopWindow;

public final class PopWindowItemClickListener implements AdapterView.OnItemClickListener {
	
	final MessageClickPopWindow popWindow;
	
	public PopWindowItemClickListener(MessageClickPopWindow popWindow) {
		super();
		this.popWindow = popWindow;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		popWindow.popupWindow.dismiss();
		// The cell must carry the holder set by PopWindowMenuAdapter.getView, or the cast or label
		// read fails.
		PopWindowMenuHolder holder = (PopWindowMenuHolder) view.getTag();
		String label = holder.label.getText().toString();
		// With no message, the tap only closes the popup.
		if (MessageClickPopWindow.getMessage(popWindow) != null) {
			// Matching is by displayed text, so menuItems must hold exactly the strings shown in
			// the grid. The first equal entry wins.
			if (MessageClickPopWindow.getMenuItems(popWindow)[0].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[1].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
				// Entry 1 maps mode 101 to 100, 103 to 102 and 114 to 114. Any other mode calls
				// nothing.
				if ((MessageClickPopWindow.getMode(popWindow) == 101))
					popWindow.onMenuAction(100);
				else if ((MessageClickPopWindow.getMode(popWindow) == 103))
					popWindow.onMenuAction(102);
				else if ((MessageClickPopWindow.getMode(popWindow) == 114))
					popWindow.onMenuAction(114);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[2].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
				// Entry 2 uses the reverse pairs: 100 to 101, 102 to 103, and 113 to 113. Any
				// other mode calls nothing.
				if ((MessageClickPopWindow.getMode(popWindow) == 100))
					popWindow.onMenuAction(101);
				else if ((MessageClickPopWindow.getMode(popWindow) == 102))
					popWindow.onMenuAction(103);
				else if ((MessageClickPopWindow.getMode(popWindow) == 113))
					popWindow.onMenuAction(113);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[3].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[4].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[5].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[6].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[7].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[8].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[9].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[10].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[11].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[12].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[13].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[14].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[15].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			} else if (MessageClickPopWindow.getMenuItems(popWindow)[16].equals(label)) {
				MessageClickPopWindow.getMessage(popWindow);
			}
		}
	}
}

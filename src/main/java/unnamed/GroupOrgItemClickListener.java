/*
 * Handles a pick in a name-card item's type popup. The popup closes first. The "自定义" (custom)
 * entry then shows the keyboard and the custom-type dialog, and any other entry is written
 * straight into the type label.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.customview.NameCardItemGroupOrgsItem;

public final class GroupOrgItemClickListener implements AdapterView.OnItemClickListener{
	
	final NameCardItemGroupOrgsItem item;

	public GroupOrgItemClickListener(NameCardItemGroupOrgsItem item) {
		super();
		this.item = item;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes item.items directly, so the list must show that array in the same
		// order.
		String itemName = item.items[position];
		NameCardItemGroupOrgsItem.getPopupWindow(item).dismiss();
		if ("自定义".equals(itemName)) {
			CommonUtils.showSoftKeyboard(NameCardItemGroupOrgsItem.getItemContext(item), NameCardItemGroupOrgsItem.getEditText(item));
			NameCardItemGroupOrgsItem.getCustomDialog(item).show();
		} else {
			NameCardItemGroupOrgsItem.getTypeLabel(item).setText(itemName);
		}
	}
}

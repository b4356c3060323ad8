/*
 * Toggles a contact's selection when its row is tapped. It either adds the contact to the host
 * page's selectedContacts, checks the row icon and marks panel.checked at that position, or
 * removes it, unchecks the icon and clears the mark. Contacts are matched by name, not by object
 * identity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.ListIterator;

final class GroupSelectListener implements AdapterView.OnItemClickListener {

	GroupSelectListener(GroupPickerClickListener4 panel) {
		this.panel = panel;
	}

	final GroupPickerClickListener4 panel;

	@Override
	public final void onItemClick(AdapterView parent, View _item,
			int position, long id) {
		ContactItem item = (ContactItem) parent
				.getItemAtPosition(position);

		LinearLayout wrapper = (LinearLayout) _item;

		// The icon is found by layout shape: the first child of the first child of the row's first
		// child. Rows whose first child is not a LinearLayout are ignored.
		if (wrapper.getChildAt(0) instanceof LinearLayout) {
			LinearLayout root = (LinearLayout) wrapper.getChildAt(0);
			LinearLayout leftPanel = (LinearLayout) root.getChildAt(0);
			ImageView castumIcon = (ImageView) leftPanel.getChildAt(0);

			boolean contains = false;

			Iterator it = panel.host.selectedContacts.iterator();
			while (it.hasNext()) {
				ContactItem itemIterable = (ContactItem) it.next();
				if (itemIterable.name.equals(item.name)) {
					contains = true;
					break;
				}
			}

			if (!contains) {
				panel.host.selectedContacts.add(item);
				castumIcon
						.setBackgroundResource(R.drawable.contact_picker_checkbox_checked);
				panel.checked[position] = true;
			} else {
				// Removes every selected entry with the same name, so all duplicates of that name
				// go at once.
				ListIterator iterator = panel.host.selectedContacts
						.listIterator();
				while ((iterator).hasNext()) {
					ContactItem selected = (ContactItem) iterator.next();
					if (item.name.equals(selected.name)) {
						iterator.remove();
					}
				}

				castumIcon
						.setBackgroundResource(R.drawable.contact_picker_checkbox_unchecked);
				panel.checked[position] = false;
			}

		}
	}
}

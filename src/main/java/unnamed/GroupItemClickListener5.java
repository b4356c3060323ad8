/*
 * Toggles one group in the picker's shared selection when its row is tapped, matching groups by
 * name. It also updates the row's checkbox image and the picker's selected array at that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.ListIterator;

final class GroupItemClickListener5 implements AdapterView.OnItemClickListener {
    final GroupPickerClickListener3 picker;

    GroupItemClickListener5(GroupPickerClickListener3 pickerClickListener) {
        this.picker = pickerClickListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean contains = false;
        ContactItem contactItem = (ContactItem) adapterView.getItemAtPosition(position);
        LinearLayout linearLayout = (LinearLayout) view;
        // Rows whose first child is not a LinearLayout are ignored entirely.
        if (linearLayout.getChildAt(0) instanceof LinearLayout) {
            // The checkbox is the first child of the first child of the row's first child.
            ImageView imageView = (ImageView) ((LinearLayout) ((LinearLayout) linearLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
            Iterator<ContactItem> it = this.picker.page.selectedGroups.iterator();
            while (it.hasNext()) {
                // Groups match by name rather than identity, so a fresh ContactItem for a group
                // already chosen still counts as selected.
                if (it.next().name.equals(contactItem.name)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                this.picker.page.selectedGroups.add(contactItem);
                imageView.setBackgroundResource(R.drawable.checkbox_checked);
                this.picker.selected[position] = true;
                return;
            }
            // Removes every entry with that name at once; removing through the iterator avoids a
            // concurrent modification error.
            ListIterator<ContactItem> iterator = this.picker.page.selectedGroups.listIterator();
            while (iterator.hasNext()) {
                if (contactItem.name.equals(iterator.next().name)) {
                    iterator.remove();
                }
            }
            imageView.setBackgroundResource(R.drawable.checkbox_bg);
            this.picker.selected[position] = false;
        }
    }
}

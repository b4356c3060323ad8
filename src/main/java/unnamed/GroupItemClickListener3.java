package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * Toggles the selection of a group when its item is clicked.
 *
 */
final class GroupItemClickListener3 implements AdapterView.OnItemClickListener {
    final GroupPickerClickListener picker;

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ContactItem item = (ContactItem)parent.getItemAtPosition(position);
        LinearLayout linearLayout = (LinearLayout)view;
        // Only rows whose first child is a LinearLayout are toggled; other rows ignore the click.
        // The check mark is the first child of that layout's first child.
        if (linearLayout.getChildAt(0) instanceof LinearLayout) {
            LinearLayout _llayout = (LinearLayout)linearLayout.getChildAt(0);
            ImageView imageView = (ImageView)((LinearLayout)_llayout.getChildAt(0)).getChildAt(0);
            boolean isExist = false;

            // If the tag the user clicks on already exists,
            // remove it.
            // Otherwise we simply add it.
            // Note that the method used to decide the tag's
            // existence is based on the item's name.
            Iterator iterator = picker.owner.pendingEmails.iterator();
            while (iterator.hasNext()) {
                if (((ContactItem) iterator.next()).name.equals(item.name)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                picker.owner.pendingEmails.add(item);
                imageView.setBackgroundResource(R.drawable.nn_icon_yes);
                // selected is indexed by list position, so it must be at least as long as the
                // list.
                picker.selected[position] = true;
            } else {
                // This drops every entry with the clicked name, not just the first, so no
                // duplicate survives a deselect.
                ListIterator iterator1 = picker.owner.pendingEmails.listIterator();
                while (iterator1.hasNext()) {
                    ContactItem item1 = (ContactItem) iterator1.next();
                    if (item.name.equals(item1.name)) {
                        iterator1.remove();
                    }
                }
                imageView.setBackgroundResource(R.drawable.nn_icon_no);
                picker.selected[position] = false;
            }
        }
    }

    GroupItemClickListener3(GroupPickerClickListener listener) {
        this.picker = listener;
    }
}

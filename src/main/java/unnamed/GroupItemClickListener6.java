/*
 * Toggles one group in the picker list. A tap adds the tapped ContactItem to the owner's
 * selectedGroups or removes it, matching by name. It then swaps the row's check image and records
 * the new state in the picker's selectionState at the same position, so the adapter shows it
 * correctly the next time the picker opens.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ListIterator;

final class GroupItemClickListener6 implements
        AdapterView.OnItemClickListener {
    GroupItemClickListener6(GroupPickerClickListener5 picker) {
        this.picker = picker;
    }
    
    private final GroupPickerClickListener5 picker;
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        Object item = parent.getItemAtPosition(position);
        ContactItem info = (ContactItem) item;
        LinearLayout parentLayout = (LinearLayout) view;
        // Only rows whose first child is a LinearLayout are handled. The check image must be the
        // first child of the first child of that layout; rows of any other shape are ignored.
        if (parentLayout.getChildAt(0) instanceof LinearLayout) {
            LinearLayout firstLayout = (LinearLayout) parentLayout
                    .getChildAt(0);
            LinearLayout secondLayout = (LinearLayout) firstLayout
                    .getChildAt(0);
            ImageView button = (ImageView) secondLayout
                    .getChildAt(0);
            // 判断是否选中该项
            boolean constains = false;
            // Membership is decided by name, so a different ContactItem with the same name counts
            // as already selected.
            for (ContactItem tt : this.picker.owner.selectedGroups) {
                if (tt.name.equals(info.name)) {
                    constains = true;
                    break;
                }
            }
            if (!constains) {
                // 未选，变成选中
                this.picker.owner.selectedGroups.add(info);
                button.setBackgroundResource(R.drawable.btn_check_buttonless_on);
                // Indexed by adapter position, so the array must be at least as long as the group
                // list.
                this.picker.selectionState[position] = true;
            } else {
                // 已选 变成未选
                ListIterator listInterator = this.picker.owner.selectedGroups.listIterator();
                // Walks the whole list and removes through the iterator, so every entry with that
                // name is dropped without a ConcurrentModificationException.
                while (listInterator.hasNext()) {
                    ContactItem temp = (ContactItem) listInterator.next();
                    if (info.name.equals(temp.name)) {
                        // 移除该项
                        listInterator.remove();
                    }
                }
                button.setBackgroundResource(R.drawable.btn_check_buttonless_off);
                this.picker.selectionState[position] = false;
            }
        }
    }
}

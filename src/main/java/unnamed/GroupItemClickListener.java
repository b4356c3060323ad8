/*
 * Toggles a group in the picker. A tap adds the group to the page's selectedGroups or removes it,
 * and sets the row's check image. It also writes the new state into the shared checkedStates
 * array, so the picker shows it again when reopened.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.ListIterator;

final class GroupItemClickListener implements AdapterView.OnItemClickListener
{
    final GroupSelectClickListener listener;

    GroupItemClickListener(GroupSelectClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id)
    {
        ContactItem clickedGroup = (ContactItem) parent.getItemAtPosition(position);
        LinearLayout rowLayout = (LinearLayout) view;
        // Expects the row's first child to be a layout whose first child holds the check image as
        // its own first child; rows of any other shape are ignored.
        if ((rowLayout.getChildAt(0) instanceof LinearLayout))
        {
            LinearLayout innerLayout = (LinearLayout) rowLayout.getChildAt(0);
            ImageView checkImage = (ImageView) ((LinearLayout) innerLayout.getChildAt(0)).getChildAt(0);

            Iterator iterator = listener.page.selectedGroups.iterator();
            boolean alreadySelected = false;
            while (iterator.hasNext())
            {
                ContactItem selected = (ContactItem) iterator.next();
                // Groups are matched by name, not by object.
                if (!selected.name.equals(clickedGroup.name))
                    continue;
                alreadySelected = true;
                break;
            }

            if (!alreadySelected)
            {
                this.listener.page.selectedGroups.add(clickedGroup);
                checkImage.setBackgroundResource(R.drawable.select_friend_checked);
                // position indexes the array that was sized to the group count when the remark
                // dialog opened.
                this.listener.checkedStates[position] = true;
            }
            else
            {
                // Removes every entry with that name, so all entries sharing the name go.
                ListIterator listIterator = this.listener.page.selectedGroups.listIterator();
                while (listIterator.hasNext())
                {
                    ContactItem current = (ContactItem) listIterator.next();
                    if (!clickedGroup.name.equals(current.name))
                        continue;
                    listIterator.remove();
                }
                checkImage.setBackgroundResource(R.drawable.select_friend_uncheck);
                this.listener.checkedStates[position] = false;
            }
        }
    }
}

/*
 * Toggles one group in the picker list. A tap adds the group to the panel's selectedGroups, or
 * removes every entry with the same name if the group is already there. It then updates the row's
 * check icon and the picker's checkedStates at that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.ListIterator;

final class GroupItemClickListener4 implements AdapterView.OnItemClickListener
{
  final GroupPickerClickListener2 picker;

  GroupItemClickListener4(GroupPickerClickListener2 picker)
  {
    this.picker = picker;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {

	ContactItem g = (ContactItem)parent.getItemAtPosition(position);
    LinearLayout linearLayout = (LinearLayout)view;
    // Expects the row to nest LinearLayout, LinearLayout, LinearLayout and then ImageView along
    // first children; a row of any other shape ignores the tap.
    if (linearLayout.getChildAt(0) instanceof LinearLayout)
    {
      ImageView imageView = (ImageView)((LinearLayout)((LinearLayout)linearLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
      Iterator localIterator = this.picker.panel.selectedGroups.iterator();
      boolean flag = false;
      while (localIterator.hasNext())
      {
        // Groups are matched by name, not by object identity.
        if (((ContactItem)localIterator.next()).name.equals(g.name)){
          flag = true;
          break;
        }
      }
      if ( !flag ){
        picker.panel.selectedGroups.add(g);
        imageView.setBackgroundResource(R.drawable.check_filled);
        picker.checkedStates[position] = true;
      } else {
        ListIterator it1 = picker.panel.selectedGroups.listIterator();
        while ( it1.hasNext() ){
          ContactItem selected = (ContactItem)it1.next();
          if ( g.name.equals(selected.name)) {
          	it1.remove();
          }
        }
        imageView.setBackgroundResource(R.drawable.check_blank);
        picker.checkedStates[position] = false;
      }
    }
  }
}

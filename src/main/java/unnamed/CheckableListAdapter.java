/*
 * Shows string labels as rows with a checkbox each. A label-to-Boolean map holds each row's state,
 * and two lists record which labels have been seen checked or unchecked. getView copies the map's
 * state into a new row and into the lists. It then attaches a listener that writes later toggles
 * back to both.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public final class CheckableListAdapter extends BaseAdapter
{
  /**
   * Keys are labels, so duplicate labels share one state. It is public and may be the caller's own
   * map, so changes can be seen outside this adapter.
   */
  public HashMap checkedStates;
  private String[] items;
  private LayoutInflater inflater;
  private ArrayList checkedItems = new ArrayList();
  private ArrayList uncheckedItems = new ArrayList();

  /**
   * A non-null map is used as given, and labels missing from it get no state. Without a map, every
   * label starts unchecked.
   */
  public CheckableListAdapter(Context ctx, String[] labels, HashMap states)
  {
    items = labels;
    inflater = ((LayoutInflater)ctx.getSystemService("layout_inflater"));
    if ( states !=  null)
    {
      checkedStates = states;
      return;
    }
    checkedStates = new HashMap();
    for (String item : items) {
      checkedStates.put(item, Boolean.valueOf(false));
    }
  }

  public final ArrayList getCheckedItems()
  {
    return checkedItems;
  }

  /**
   * Moves the item into one list and removes it from the other, so the two lists stay disjoint and
   * each holds the item at most once. A label appears in neither list until a row for it is shown
   * or toggled.
   */
  public final void setItemChecked(String item, boolean checked)
  {
    if (checked)
    {
      if (!checkedItems.contains(item))
        checkedItems.add(item);
      if (uncheckedItems.contains(item))
      {
        int i = uncheckedItems.indexOf(item);
        uncheckedItems.remove(i);
      }
    }
    else
    {
      if (!uncheckedItems.contains(item))
        uncheckedItems.add(item);
      if (checkedItems.contains(item))
      {
        int j = checkedItems.indexOf(item);
        checkedItems.remove(j);
      }
    }
  }

  public final ArrayList getUncheckedItems()
  {
    return uncheckedItems;
  }

  public final int getCount()
  {
    return items.length;
  }

  public final Object getItem(int position)
  {
    return items[position];
  }

  public final long getItemId(int position)
  {
    return position;
  }

  /**
   * A new row is inflated on every call, even when convertView is given. setChecked runs before
   * the listener is attached, so restoring the saved state does not fire onCheckedChanged.
   */
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View row = inflater.inflate(R.layout.item_checkable_list, null);
    TextView label = (TextView)row.findViewById(R.id.numtel_txt);
    CheckBox checkBox = (CheckBox)row.findViewById(R.id.list_item_check);
    String item = (String)getItem(position);
    if (checkedStates.get(item) != null)
    {
      checkBox.setChecked(((Boolean)checkedStates.get(item)).booleanValue());
      setItemChecked(item, ((Boolean)checkedStates.get(item)).booleanValue());
    }
    label.setText(item);
    checkBox.setOnCheckedChangeListener(new CheckChangeListener4(this, item) );
    return row;
  }
}

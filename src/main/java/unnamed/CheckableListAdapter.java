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
  public HashMap checkedStates;
  private String[] items;
  private LayoutInflater inflater;
  private ArrayList checkedItems = new ArrayList();
  private ArrayList uncheckedItems = new ArrayList();

  /**
   * A passed map is used as is and shared with the caller; without one, every item starts
   * unchecked. Duplicate strings share one entry.
   */
  public CheckableListAdapter(Context paramContext, String[] paramArrayOfString, HashMap paramHashMap)
  {
    items = paramArrayOfString;
    inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
    if ( paramHashMap !=  null)
    {
      checkedStates = paramHashMap;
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
   * Keeps the item in at most one of the two lists, and never twice in the same list.
   */
  public final void setItemChecked(String item, boolean paramBoolean)
  {
    if (paramBoolean)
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

  public final Object getItem(int paramInt)
  {
    return items[paramInt];
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Every call inflates a fresh row, so nothing is recycled. Binding also syncs the two lists
    // from the map, so they hold only rows already shown or toggled.
    View localView = inflater.inflate(R.layout.item_checkable_list, null);
    TextView localTextView = (TextView)localView.findViewById(2131231489);
    CheckBox localCheckBox = (CheckBox)localView.findViewById(R.id.list_item_check);
    String str = (String)getItem(paramInt);
    if (checkedStates.get(str) != null)
    {
      localCheckBox.setChecked(((Boolean)checkedStates.get(str)).booleanValue());
      setItemChecked(str, ((Boolean)checkedStates.get(str)).booleanValue());
    }
    localTextView.setText(str);
    // The listener is attached after setChecked so that setting the initial state does not fire
    // it.
    localCheckBox.setOnCheckedChangeListener(new CheckChangeListener4(this, str) );
    return localView;
  }
}

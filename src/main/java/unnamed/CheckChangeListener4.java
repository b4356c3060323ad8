/*
 * Passes one row's checkbox changes to CheckableListAdapter. It writes the shared checkedStates
 * map first, which outlives the rows that getView rebuilds, and then updates the adapter's checked
 * and unchecked lists.
 */
package unnamed;

import android.widget.CompoundButton;

final class CheckChangeListener4
  implements CompoundButton.OnCheckedChangeListener
{
  final CheckableListAdapter adapter;
  final String item;

  CheckChangeListener4(CheckableListAdapter listAdapter, String itemKey)
  {
    adapter = listAdapter;
    item=itemKey;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    adapter.checkedStates.put(item, Boolean.valueOf(isChecked));
    adapter.setItemChecked(item, isChecked);
  }
}

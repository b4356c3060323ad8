package unnamed;

import android.widget.CompoundButton;

final class CheckChangeListener4
  implements CompoundButton.OnCheckedChangeListener
{
  final CheckableListAdapter adapter;
  final String item;

  CheckChangeListener4(CheckableListAdapter paramCheckableListAdapter, String paramString)
  {
    adapter = paramCheckableListAdapter;
    item=paramString;
  }

  /**
   * The map is updated first so later redraws show the new state; the checked and unchecked lists
   * then follow.
   */
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    adapter.checkedStates.put(item, Boolean.valueOf(paramBoolean));
    adapter.setItemChecked(item, paramBoolean);
  }
}

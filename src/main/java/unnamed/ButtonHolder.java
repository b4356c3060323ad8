/*
 * Keeps a row's Button so ButtonListAdapter finds it only once.
 */
package unnamed;

import android.widget.Button;

final class ButtonHolder
{
  Button button;
  final ButtonListAdapter adapter;

  ButtonHolder( ButtonListAdapter listAdapter)
  {
    adapter = listAdapter;
  }
}

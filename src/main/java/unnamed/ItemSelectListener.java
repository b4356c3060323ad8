/*
 * On a tag list tap, inserts a SelectedItem for the chosen tag name at the index findInsertIndex
 * gives, adds a matching contact row at that same index, and closes the tag dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener
{
	final ContactPage	host;

	ItemSelectListener(ContactPage contactPage)
	{
		this.host = contactPage;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String name = host.tagNames[position];
		int index = host.findInsertIndex(position, name);
		host.fieldRows.add(index, new SelectedItem(host, position, name));
		host.addContactRow(null, name, 2, true, index);
		host.tagDialog.dismiss();
	}
}

/*
 * Takes the tapped group off the dialog's list and shows it on the page under the 分组 field, then
 * closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class GroupItemPickListener implements AdapterView.OnItemClickListener {
	final NameCardEditor page;

	GroupItemPickListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long row) {
		String group = (String) page.groupList.get(position);
		// Removal by value drops the first equal string, so that group leaves later choices.
		page.groupList.remove(group);
		page.groupAdapter.notifyDataSetChanged();
		page.showField("分组", new String[][] { {
			group
		} });
		page.groupDialog.dismiss();
	}
}

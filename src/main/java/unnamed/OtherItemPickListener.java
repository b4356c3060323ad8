/*
 * Takes the tapped field name out of fieldList, refreshes its adapter so it can't be picked twice,
 * shows that field on the page with no values and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class OtherItemPickListener implements AdapterView.OnItemClickListener {
	final NameCardEditor page;

	OtherItemPickListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long row) {
		String field = (String) page.fieldList.get(position);
		page.fieldList.remove(field);
		page.fieldAdapter.notifyDataSetChanged();
		page.showField(field, null);
		page.fieldDialog.dismiss();
	}
}

/*
 * Array adapter for a multi-choice dialog list. getView builds the row from items through
 * ArrayAdapter, then checks that row in the list view when AlertParams.checkedItems is true at its
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.quavivex.android.ecp.customview.BaseAlertController;

final class MultiChoiceArrayAdapter extends ArrayAdapter {
	MultiChoiceArrayAdapter(final AlertParams alertParams, final Context context, final int layoutId,
		final int textViewId, final CharSequence[] items, final BaseAlertController.RecycleListView listView) {
        // layoutId and textViewId are unused; rows always use the platform multi-choice layout
        // with their text in text1.
        super(context, android.R.layout.select_dialog_multichoice, android.R.id.text1, items);
		this.alertParams = alertParams;
        this.listView = listView;
	}

	final AlertParams alertParams;

	final BaseAlertController.RecycleListView listView;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (alertParams.checkedItems != null && alertParams.checkedItems[position]) {
			listView.setItemChecked(position, true);
		}
		return view;
	}
}

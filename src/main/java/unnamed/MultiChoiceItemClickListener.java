/*
 * On each click in a multi-choice list, copies the list view's checked state for that position
 * into AlertParams.checkedItems when that array exists. It then reports the position and the new
 * state to multiChoiceListener together with the controller's dialog interface.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.customview.BaseAlertController;

final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
	MultiChoiceItemClickListener(final AlertParams alertParams, final BaseAlertController.RecycleListView listView, final BaseAlertController controller) {
		this.alertParams = alertParams;
        this.listView = listView;
        this.controller = controller;
	}

	final AlertParams alertParams;

	final BaseAlertController.RecycleListView listView;

	final BaseAlertController controller;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (alertParams.checkedItems != null) {
			alertParams.checkedItems[position] = listView.isItemChecked(position);
		}
		// AlertParams installs this listener only when multiChoiceListener is set.
		alertParams.multiChoiceListener.onClick(BaseAlertController.getDialogInterface(controller), position, listView.isItemChecked(position));
	}
}

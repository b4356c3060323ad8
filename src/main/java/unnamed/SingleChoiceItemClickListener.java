/*
 * Passes a click on a dialog list row to AlertParams.itemClickListener with the row position, then
 * dismisses the dialog unless isSingleChoice is set, in which case the dialog stays open.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.customview.BaseAlertController;

final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
	SingleChoiceItemClickListener(final AlertParams alertParams, final BaseAlertController controller) {
		this.alertParams = alertParams;
        this.controller = controller;
	}

	final AlertParams alertParams;

	final BaseAlertController controller;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		alertParams.itemClickListener.onClick(BaseAlertController.getDialogInterface(controller), position);
		if (!alertParams.isSingleChoice) {
			BaseAlertController.getDialogInterface(controller).dismiss();
		}
	}
}

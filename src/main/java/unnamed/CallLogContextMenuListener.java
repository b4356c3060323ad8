/*
 * Opens a single-choice dialog of the list's menu options when a context menu is requested on a
 * call-log group row whose entry is a CallLogContact. The packed position in the expandable list's
 * menu info gives the row type and the group index. The chosen option is handled by a
 * ProfileDialogClickListener bound to this listener and the contact.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavivex.android.ecp.customview.CallLogExpandList;

public final class CallLogContextMenuListener implements
		View.OnCreateContextMenuListener {
    final CallLogExpandList list;

	public CallLogContextMenuListener(CallLogExpandList callLogExpandList) {
		this.list = callLogExpandList;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu contextMenu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		int positionType = ExpandableListView.getPackedPositionType(info.packedPosition);
		int groupPosition = ExpandableListView
				.getPackedPositionGroup(info.packedPosition);
		// The context menu is always emptied, so only the dialog is shown; child rows (type other
		// than 0) and other entry types show nothing at all.
		contextMenu.clear();
		if (positionType == 0) {
			Object temp = list.items.get(groupPosition);
			if ((temp instanceof CallLogContact)) {
				CallLogContact contact = (CallLogContact) temp;
				Log.d("TAG", "profile phonenum\t-\t-\t" + contact.number);
				ProfileDialogClickListener listener = new ProfileDialogClickListener(
                        this, contact);
				CallLogExpandList.getMenuAdapter(list).setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
				// No option of the menu adapter is shown as checked.
				new AlertDialog.Builder(CallLogExpandList.getContext(list))
						.setSingleChoiceItems(
								CallLogExpandList.getMenuAdapter(list),
								-1, listener).create().show();
			}
		}
	}
}

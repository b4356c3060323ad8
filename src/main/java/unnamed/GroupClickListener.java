/*
 * Click handler for a group row's action label. It opens a confirmation dialog, built from the
 * adapter's context, that asks whether to import this group's people into the local address book,
 * with confirm and cancel buttons.
 */
package unnamed;

import android.view.View;

final class GroupClickListener implements View.OnClickListener {
	final GroupListAdapter adapter;

	GroupClickListener(GroupListAdapter listAdapter) {
		adapter = listAdapter;
	}

	public final void onClick(View v) {
		new DialogBuilder(adapter.context)
		.setTitle(adapter.context.getString(R.string.my_contacts_group_import_title))
		.setMessage("确定要将该分组的人导入本地通讯录吗？")
		.setPositiveButtonResource(R.string.Confirm, new ConfirmClickListener3(this))
		.setNegativeButtonResource(R.string.btn_cancel, new CancelClickListener5(this))
		.show();
	}
}

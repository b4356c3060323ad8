/*
 * Handles a tap on a row of the contact picker list. It looks up the row's name by position, flips
 * the row's checkbox and closes the activity's alert dialog. It then records the new state through
 * the adapter and redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.R;

/**
 * item点击事件
 * 
 */
public final class ContactItemClickListener2 implements AdapterView.OnItemClickListener {

	final ContactSelectActivity activity;
	/**
	 * 所有显示的联系人名称
	 */
	final String[] names;
	/**
	 * adapter
	 */
	final ContactSelectAdapter adapter;
	/**
	 * 缓冲item状态数据
	 */
	final ContactEntry checkState;
	
	public ContactItemClickListener2 (ContactSelectActivity activity, String[] names, ContactSelectAdapter adapter, ContactEntry checkState) {
		this.activity = activity;
		this.names = names;
		this.adapter = adapter;
		this.checkState = checkState;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String name = names[position];
		final CheckBox checkBox = ((CheckBox) view.findViewById(R.id.check_state));
		// Only rows with a non-empty name are toggled; other taps do nothing.
		if(StringUtils.isNotEmpty(name)){
			// The box is toggled before setItemChecked so that its new state is the one stored.
			checkBox.toggle();
			ContactSelectActivity.getAlertDialog(activity).cancel();
			adapter.setItemChecked(name, checkBox.isChecked(), checkState);
			ContactSelectActivity.getListAdapter(activity).notifyDataSetChanged();
		}
	}

}

/*
 * Backs the contact picker list with an array of names and a name-to-Boolean map of check states.
 * getView draws each row from that map and attaches a CheckChangeListener that writes toggles back
 * into it. setItemChecked updates the map and adds or removes a SearchFilter in the activity's
 * static selectedContacts list. It also mirrors the flag into the matching searchPy.allInfos
 * entry, then has the activity update its selection display.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.R;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 联系人列表的adapter实现
 *
 */
public final class ContactSelectAdapter extends BaseAdapter {

	final ContactSelectActivity activity;
	/**
	 * 数据列表
	 */
	private String[] items;
	
	private LayoutInflater inflater;
	
	/**
	 * 所有item的选择状态<br>
	 * key是选择Item的名字，value是选中的状态
	 */
	public HashMap checkedMap;
	
	public ContactSelectAdapter (final ContactSelectActivity activity, final Context ctx, final String[] data, final HashMap checked) {
		super();
		this.activity = activity;
		this.items = data;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A given map is stored as the same reference, so the caller shares it; without one, every
		// name starts unchecked and a repeated name maps to one entry.
		if (checked != null) {
			this.checkedMap = checked;
		} else {
			checkedMap = new HashMap();
			for (String name : items) {
				checkedMap.put(name, false);
			}
		}
	}
	
	/**
	 * 设置某个Item的选中状态
	 * @param contactName 选择的联系人名字
	 * @param checked 是否选中
	 * @param checkState 选中状态信息
	 */
	public final void setItemChecked(final String contactName, final boolean checked, final ContactEntry checkState) {
		checkedMap.put(contactName, checked);
		
		if (!checked) {
			SearchFilter filter = new SearchFilter();
			filter.contactId = contactName;
			filter.keyword = checkState.contactId;
			ContactSelectActivity.selectedContacts.remove(filter);
			// Walks the map's values in hash order, copying each into checkState.deleted and, when
			// found, the contact's allInfos entry, and stops at the first true; with none true
			// both end false.
			Iterator<Boolean> checkedIter = checkedMap.values().iterator();
			while (checkedIter.hasNext()) {
				boolean currentChecked = checkedIter.next();
				checkState.deleted = currentChecked;
				// getPrimaryFlag gives -1 when the name has no slot in allInfos, so the array is
				// touched only for known names.
				int res = LoginState.getPrimaryFlag(contactName);
				if (res != -1) {
					activity.searchPy.allInfos[res].checked = currentChecked;
				}
				if (currentChecked) {
					break;
				}
			}
		} else {
			checkState.deleted = true;
			int res = LoginState.getPrimaryFlag(contactName);
			if (res != -1) {
				activity.searchPy.allInfos[res].checked = true;
			}
			SearchFilter filter = new SearchFilter();
			filter.sortOrder = checkState.cloudContactId;
			filter.keyword = checkState.contactId;
			filter.phoneNumber = checkState.name;
			filter.contactId = contactName;
			// The contains check keeps a second tap from adding a duplicate filter.
			if (!ContactSelectActivity.selectedContacts.contains(filter)) {
				ContactSelectActivity.selectedContacts.add(filter);
			}
		}
		
		activity.updateSelection(activity);
		SearchPageManager.getInstance(activity).getCurrentPage().refresh();
	}
	/**
	 * Variant for a search hit: the allInfos slot comes straight from info.index, the filter is
	 * added without a duplicate check, and no search page refresh follows.
	 */
	public final void setItemChecked(final String contactName, final boolean checked, final SearchInfo info) {
		checkedMap.put(contactName, checked);
		if (!checked) {
			SearchFilter filter = new SearchFilter();
			filter.contactId = contactName;
			ContactSelectActivity.selectedContacts.remove(filter);
			Iterator<Boolean> checkedIter = checkedMap.values().iterator();
			while (checkedIter.hasNext()) {
				boolean currentChecked = checkedIter.next();
				info.checked = currentChecked;
				activity.searchPy.allInfos[info.index].checked = currentChecked;
				if (currentChecked) {
					break;
				}
			}
		} else {
			info.checked = true;
			activity.searchPy.allInfos[info.index].checked = true;
			SearchFilter filter = new SearchFilter();
			filter.sortOrder = info.sortOrder;
			filter.phoneNumber = info.name;
			filter.contactId = contactName;
			ContactSelectActivity.selectedContacts.add(filter);
		}
		
		activity.updateSelection(activity);
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int i) {
		return items[i];
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A new row is inflated on every call; the view passed in for reuse is ignored.
		view = inflater.inflate(R.layout.contact_select_item, null);
		TextView text = (TextView) view.findViewById(R.id.contact_select_name);
		CheckBox check = (CheckBox) view.findViewById(R.id.check_state);
		String name = (String) getItem(i);
		if (checkedMap.get(name) != null) {
			// Names missing from the map keep the layout's default check state.
			check.setChecked((Boolean) checkedMap.get(name));
		}
		text.setText(name);
		// The listener is attached after setChecked, so restoring the saved state does not write
		// back into the map.
		check.setOnCheckedChangeListener(new CheckChangeListener(this, name));
		
		return view;
	}
	
}

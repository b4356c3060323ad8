/*
 * Backs the page's group list with one checkbox row per ContactItem. setItems swaps in the list
 * and asks the view to redraw. getView reuses row views through a ViewHolder3 stored as the view's
 * tag. Each row's check state is read from the page's static checkedStates map, so a change to
 * that map only shows after a redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

final class ContactGroupAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List items;
	final ContactGroupPage2 page;

	public ContactGroupAdapter(ContactGroupPage2 page) {
		super();
		this.page = page;
		inflater = LayoutInflater.from(page.context);
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing. With no list set getCount is
		// 0, so every such position gives null.
		return position >= getCount() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder;
		if (convertView == null) {
			holder = new ViewHolder3(page);
			convertView = inflater.inflate(R.layout.contact_grouping_item, null);
			holder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.contact_grouping_check));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.contact_group_item_name));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}
		ContactItem item = (ContactItem) page.adapter
				.getItem(position);
		// Shows the item's id field as text, but the check state is keyed by its name field. A
		// missing map entry counts as unchecked.
		holder.nameView.setText(item.id);
		if (ContactGroupPage2.checkedStates.get(item.name) != null
				&& ((Boolean) ContactGroupPage2.checkedStates.get(item.name))
						.booleanValue())
			holder.checkBox.setChecked(true);
		else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}
}

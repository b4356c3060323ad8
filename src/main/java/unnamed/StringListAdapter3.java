/*
 * Lists plain strings in the list_side_item2 layout and reuses each row's label and check icon
 * through a StringViewHolder2 stored in the row tag. A null list becomes an empty one. The
 * showCheck flag, fixed at construction, decides whether the check icon is hidden.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * 加载布局、绑定数据
 * 
 */

public final class StringListAdapter3 extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * When false, getView hides the check icon on every bind; when true, the icon keeps the
	 * visibility set by the inflated layout.
	 */
	private boolean showCheck;

	public StringListAdapter3(Context context, ArrayList list, boolean checkable) {
		super();
		if (list != null) {
			items = list;
		} else {
			items = new ArrayList<String>();
		}
		inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
		showCheck = checkable;
	}

	private void updateItems(ArrayList<String> list) {
		if (list != null) {
			items = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder2 stringViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_side_item2, null);
			stringViewHolder = new StringViewHolder2(this);
			stringViewHolder.label = ((TextView) convertView.findViewById(R.id.gichat_tv_label));
			stringViewHolder.icon = ((ImageView) convertView.findViewById(R.id.gichat_iv_check_icon));
			convertView.setTag(stringViewHolder);
		} else {
			stringViewHolder = (StringViewHolder2) convertView.getTag();
		}

		String text = (String) getItem(position);
		stringViewHolder.label.setText(text);
		// Only hiding is applied, so with showCheck true the icon's visibility comes from the
		// layout and is never forced visible here.
		if (!showCheck) {
			stringViewHolder.icon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}

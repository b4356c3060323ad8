/*
 * Shows a list of group name strings in the list_side_item3 layout. The cloud address book entry
 * is stored with surrounding @ signs and is displayed without them. That row also shows an action
 * label whose click opens the import confirmation dialog; every other row hides the label.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * 加载布局、拦截事件、绑定数据
 *
 */

public final class GroupListAdapter extends BaseAdapter {

	/**
	 * Package-private so GroupClickListener can build its dialog from this context.
	 */
	Context context;
	private ArrayList items;
	private LayoutInflater inflater;

	private GroupListAdapter(Context context, ArrayList groupNames) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = groupNames;
	}

	private void setItems(ArrayList groupNames) {
		items = groupNames;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_side_item3, null);
		}
		TextView localTextView1 = (TextView) convertView.findViewById(R.id.gichat_group_tv_title);
		TextView localTextView2 = (TextView) convertView.findViewById(R.id.gichat_group_header_tv_delete);
		String str = (String) items.get(position);
		if (str.equals("@云端通讯录@")) {
			str = "云端通讯录";
			localTextView2.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind of that row; rows that reuse this view for
			// other names hide the label instead.
			localTextView2.setOnClickListener(new GroupClickListener(this));
		} else {
			localTextView2.setVisibility(View.GONE);
		}
		localTextView1.setText(str);
		return convertView;
	}
}

/*
 * Lists the string values of a map in the order given by a separate key list, using the
 * list_side_item2 layout. The row's check icon is always hidden. A null map or a null key list
 * becomes an empty collection, so later calls never see null.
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
import java.util.HashMap;

/*
 * 加载布局、绑定数据
 * 
 */

public final class MapListAdapter extends BaseAdapter {
	private ArrayList keys;
	private HashMap map;
	private LayoutInflater inflater;

	public MapListAdapter(Context context, HashMap values, ArrayList keyList) {
		super();

		if (values != null) {
			map = values;
		} else {
			map = new HashMap();
		}

		if (keyList != null) {
			keys = keyList;
		} else {
			keys = new ArrayList();
		}

		// Fetches the inflater as the layout_inflater system service, the same service that
		// LayoutInflater.from returns.
		inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
	}

	private void updateMap(HashMap<String, String> newMap) {
		if (newMap != null) {
			map = newMap;
			notifyDataSetChanged();
		}
	}

	public final int getCount() {
		// Rows appear only when the key count equals the map size. For example, three keys with
		// three entries give 3, and three keys with two entries give 0.
		if (keys.size() == map.size()) {
			return map.size();
		}
		return 0;
	}

	public final Object getItem(int position) {
		// Looks up the key at this position; a key that is absent from the map yields null, and
		// the row label is then set from null.
		return map.get(keys.get(position));
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		MapViewHolder mapViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_side_item2, null);
			mapViewHolder = new MapViewHolder(this);
			mapViewHolder.label = ((TextView) convertView.findViewById(R.id.gichat_tv_label));
			mapViewHolder.icon = ((ImageView) convertView.findViewById(R.id.gichat_iv_check_icon));
			 
			convertView.setTag(mapViewHolder);
		} else {
			mapViewHolder = (MapViewHolder) convertView.getTag();
		}

		String label = (String) getItem(position);
		mapViewHolder.label.setText(label);
		mapViewHolder.icon.setVisibility(View.INVISIBLE);
		 
		return convertView;
	}
}

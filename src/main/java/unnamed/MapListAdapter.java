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

	/**
	 * A null map or key list is replaced by an empty one.
	 */
	public MapListAdapter(Context paramContext, HashMap paramHashMap, ArrayList paramArrayList) {
		super();

		if (paramHashMap != null) {
			map = paramHashMap;
		} else {
			map = new HashMap();
		}

		if (paramArrayList != null) {
			keys = paramArrayList;
		} else {
			keys = new ArrayList();
		}

		inflater = ((LayoutInflater) paramContext.getSystemService("layout_inflater"));
	}

	/**
	 * Only the map is replaced; the key list stays, so both must still match in size.
	 */
	private void updateMap(HashMap<String, String> paramHashMap) {
		if (paramHashMap != null) {
			map = paramHashMap;
			notifyDataSetChanged();
		}
	}

	/**
	 * Rows show only when the key count equals the map size; e.g. 3 keys with 2 entries gives 0
	 * rows.
	 */
	public final int getCount() {
		if (keys.size() == map.size()) {
			return map.size();
		}
		return 0;
	}

	/**
	 * Row i shows the value for keys[i], so row order follows the key list. Values must be
	 * Strings.
	 */
	public final Object getItem(int paramInt) {
		return map.get(keys.get(paramInt));
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		MapViewHolder mapViewHolder = null;
		if (paramView == null) {
			paramView = inflater.inflate(R.layout.list_side_item2, null);
			mapViewHolder = new MapViewHolder(this);
			mapViewHolder.label = ((TextView) paramView.findViewById(R.id.gichat_tv_label));
			mapViewHolder.icon = ((ImageView) paramView.findViewById(R.id.gichat_iv_check_icon));
			 
			paramView.setTag(mapViewHolder);
		} else {
			mapViewHolder = (MapViewHolder) paramView.getTag();
		}

		String str = (String) getItem(paramInt);
		mapViewHolder.label.setText(str);
		mapViewHolder.icon.setVisibility(View.INVISIBLE);
		 
		return paramView;
	}
}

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
	private boolean showCheck;

	/**
	 * A null list is replaced by an empty one, so getCount never meets null. A given list is kept,
	 * not copied.
	 */
	public StringListAdapter3(Context paramContext, ArrayList paramList, boolean paramBoolean) {
		super();
		if (paramList != null) {
			items = paramList;
		} else {
			items = new ArrayList<String>();
		}
		inflater = ((LayoutInflater) paramContext.getSystemService("layout_inflater"));
		showCheck = paramBoolean;
	}

	/**
	 * A null list is ignored and the current items stay.
	 */
	private void updateItems(ArrayList<String> paramList) {
		if (paramList != null) {
			items = paramList;
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		StringViewHolder2 stringViewHolder = null;
		if (paramView == null) {
			paramView = inflater.inflate(R.layout.list_side_item2, null);
			stringViewHolder = new StringViewHolder2(this);
			stringViewHolder.label = ((TextView) paramView.findViewById(R.id.gichat_tv_label));
			stringViewHolder.icon = ((ImageView) paramView.findViewById(R.id.gichat_iv_check_icon));
			paramView.setTag(stringViewHolder);
		} else {
			stringViewHolder = (StringViewHolder2) paramView.getTag();
		}

		String str = (String) getItem(paramInt);
		stringViewHolder.label.setText(str);
		// With showCheck false the icon is hidden. With it true, visibility is left as the layout
		// or the recycled row has it.
		if (!showCheck) {
			stringViewHolder.icon.setVisibility(View.INVISIBLE);
		}
		return paramView;
	}
}

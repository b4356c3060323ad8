/*
 * Grid adapter that shows the name of each System_tmp in its list, reusing item views through
 * SystemTmpViewHolder. The icon view is cached but not set here, so it keeps whatever the grid
 * item layout defines.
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

import logic.extenal.android.bean.System_tmp;

public final class SystemTmpAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private System_tmp current;
	private ArrayList items; 
	
	public SystemTmpAdapter(Context context, ArrayList items)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	/**
	 * A null list is ignored and the current items are kept; otherwise the grid is notified to
	 * redraw.
	 */
	private void setItems(ArrayList items){
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// With no list, this returns Integer 0 rather than null.
		return items == null ? Integer.valueOf(0) : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SystemTmpViewHolder systemTmpViewHolder;
		if (view == null)
		{
			view = inflater.inflate(com.pangu.dj3.R.layout.grid_item,null);
			systemTmpViewHolder = new SystemTmpViewHolder(this);
			systemTmpViewHolder.labelView = (TextView)view.findViewById(com.pangu.dj3.R.id.grid_text);
			systemTmpViewHolder.iconView = (ImageView)view.findViewById(com.pangu.dj3.R.id.grid_image);
			view.setTag(systemTmpViewHolder);
		} else {
			systemTmpViewHolder = (SystemTmpViewHolder)view.getTag();
		}
		
		// Reads items directly; with a null list getCount is 0, so no views are requested.
		current = (System_tmp)items.get(position);
		systemTmpViewHolder.labelView.setText(current.name);
		return view;
	}

}

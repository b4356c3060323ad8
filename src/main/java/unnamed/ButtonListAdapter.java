/*
 * Shows a string array as a list with one button per element, in array order. Item ids are just
 * positions. Each inflated row keeps a ButtonHolder in its tag, so later rows reuse the Button it
 * already found.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

public final class ButtonListAdapter extends BaseAdapter {

	private String[] items;

	private LayoutInflater inflater;

	

	public ButtonListAdapter(Context context, String[] labels)
	{
		this.items = labels;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this fetches the
		// system LayoutInflater.
		this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
	}

	public final int getCount() {
		return this.items.length;
	}

	public final Object getItem(int position)
	{
		return this.items[position];
	}

	public final long getItemId(int position)
	{
		return position;
	}

	/**
	 * Only a row inflated here gets a holder tag, so any convertView passed back in must come from
	 * this adapter. Recycled rows keep their Button, and each call only replaces its text.
	 */
	public final View getView(int position, View convertView,	ViewGroup parent) {

		ButtonHolder localButtonHolder;
		if (convertView == null)
		{
			localButtonHolder = new ButtonHolder(this);
			convertView = this.inflater.inflate(R.layout.button_list_item, null);
			localButtonHolder.button = ((Button)convertView.findViewById(R.id.numtel_txt));
			convertView.setTag(localButtonHolder);
		} else{
			localButtonHolder = (ButtonHolder)convertView.getTag();
		}
		
		String str = (String)getItem(position);
		localButtonHolder.button.setText(str);
		return convertView;
	}
}
